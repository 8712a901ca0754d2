/*
 * Price setting for text or video consults: code and msg, then a result with the chosen userPrice,
 * the service's on/off flag and the selectable prices.
 */
package com.jalnotor.doctor.bean.service.set;

/**
 * 图文或视频咨询的价格设置，自带 code/msg/result
 */
public class ServicePriceBean {
    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int userPrice;
        private boolean serviceSwitch;
        /**
         * Selectable prices, comma-separated.
         */
        private String prcieList;

        public int getUserPrice() {
            return userPrice;
        }

        public boolean isServiceSwitch() {
            return serviceSwitch;
        }

        /**
         * Returns the raw comma-separated prices, so callers split and parse them themselves.
         */
        public String getPrcieList() {
            return prcieList;
        }
    }
}
