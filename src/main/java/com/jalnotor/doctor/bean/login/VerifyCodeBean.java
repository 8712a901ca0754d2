package com.jalnotor.doctor.bean.login;

/**
 * 发送验证码的结果；调用方只看 code 和 msg
 */
public class VerifyCodeBean {
}
