/*
 * Wraps a video appointment reply in code, msg and a result of type ResultBean, exposing only
 * getters.
 */
package com.jalnotor.doctor.bean.service;

/**
 * 视频预约详情（也是取消预约的返回），自带 code/msg/result
 */
public class VideoConsultDetailBean {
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
}
