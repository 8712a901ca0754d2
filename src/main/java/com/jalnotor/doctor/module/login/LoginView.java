package com.jalnotor.doctor.module.login;

public interface LoginView<T>  {
    /**
     * 显示加载进度
     */
    void showProgress();
    /**
     * 隐藏加载进度
     */
    void hideProgress();
    /**
     * 成功
     */
    void success(T t);

    /**
     * 警告
     * @param msg
     */
    void showWarn(String msg);

}
