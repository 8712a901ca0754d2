/*
 * Reply with only a status code and a message, for calls that return no data.
 */
package com.jalnotor.doctor.bean.service.set;

/**
 * 只有 code/msg 的返回（设置、检查用户、清空历史）
 */
public class ResultBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
