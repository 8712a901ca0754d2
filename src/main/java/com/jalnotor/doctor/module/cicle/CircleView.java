/*
 * Callback for a screen that receives either a result bean or a warning message.
 */
package com.jalnotor.doctor.module.cicle;

public interface CircleView<T> {
    void success(T bean);
    void showWarn(String msg);//显示网络错误
}
