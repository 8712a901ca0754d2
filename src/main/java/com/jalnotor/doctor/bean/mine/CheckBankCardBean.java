/*
 * The result of adding a bank card. It holds only its own code and msg, so the caller judges
 * success from these two values.
 */
package com.jalnotor.doctor.bean.mine;

/**
 * 添加银行卡的结果，自带 code/msg
 */
public class CheckBankCardBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
