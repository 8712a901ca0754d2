/*
 * Generic response wrapper with a status code, a message and a payload of type T, readable only
 * through getters.
 */
package com.jalnotor.doctor.bean;

/**
 * 接口返回的统一外层：code 1 成功，422 登录失效，其它为失败，msg 为提示
 */
public class Root<T> {
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
