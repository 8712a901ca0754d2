/*
 * Holds the address of the public benefit activity page, nested inside result.
 */
package com.jalnotor.doctor.bean.service;

/**
 * 公益活动页面地址
 */
public class PublicBenefitBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String activityUrl;

        public String getActivityUrl() {
            return activityUrl;
        }
    }
}
