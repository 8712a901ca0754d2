/*
 * Holds the server's reply to reporting a consult message: code, msg and an optional result with
 * the service id, the video appointment id and the minutes left. ChatActivity sends the text over
 * chat only when getCode() returns 1, and otherwise passes code and msg to Utils.checkCode.
 */
package com.jalnotor.doctor.bean.service;

/**
 * 发送/接听视频消息的结果，自带 code/msg/result
 */
public class SetMessageBean {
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
        private int serviceId;
        private int videoAppointId;
        /**
         * Minutes left for the call.
         */
        private int leftTime;

        public int getServiceId() {
            return serviceId;
        }

        public int getVideoAppointId() {
            return videoAppointId;
        }

        public int getLeftTime() {
            return leftTime;
        }
    }
}
