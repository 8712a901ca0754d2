/*
 * Holds a video consult response: a status code and message at the top level, with the payload in
 * a nested ResultBean of integer amounts, times and ids plus one untyped field. No getter or
 * setter checks or converts anything. A fresh object returns null from getResult and getMsg and 0
 * from every int getter until setters fill it.
 */
package com.jalnotor.doctor.bean.service;

/**
 * 处理视频开头的bean
 */

public class VideoConsultHangleBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Payload of the response. Each int field stays 0 when never set, so 0 cannot be told apart
     * from an absent value.
     */
    public static class ResultBean {

        private int duration;
        private int videoAppointId;
        private int fee;
        private int leftTime;
        /**
         * Typed as Object, so callers must check the runtime type before using the value; it may
         * also be null.
         */
        private Object adviceTime;
        private int orderPay;
        private int serviceId;
        private int unusedFee;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getVideoAppointId() {
            return videoAppointId;
        }

        public void setVideoAppointId(int videoAppointId) {
            this.videoAppointId = videoAppointId;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(int leftTime) {
            this.leftTime = leftTime;
        }

        public Object getAdviceTime() {
            return adviceTime;
        }

        public void setAdviceTime(Object adviceTime) {
            this.adviceTime = adviceTime;
        }

        public int getOrderPay() {
            return orderPay;
        }

        public void setOrderPay(int orderPay) {
            this.orderPay = orderPay;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public int getUnusedFee() {
            return unusedFee;
        }

        public void setUnusedFee(int unusedFee) {
            this.unusedFee = unusedFee;
        }
    }

    /**
     * Top-level status fields kept beside result, so a caller can read code and msg even when
     * result is null.
     */
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
