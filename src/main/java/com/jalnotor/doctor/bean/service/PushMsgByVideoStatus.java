/*
 * The result of pushing a message by video status. It wraps only the int video status code inside
 * result.
 */
package com.jalnotor.doctor.bean.service;

/**
 * 按视频状态推送消息的结果
 */
public class PushMsgByVideoStatus {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int videoStatus;

        public int getVideoStatus() {
            return videoStatus;
        }
    }
}
