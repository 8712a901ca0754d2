package com.jalnotor.doctor.app;

/**
 * MVP View基类
 */
public interface BaseView<T> {
    /**
     * 设置Presenter
     */
    void setPresenter(T presenter);

    /**
     * 如果没网络，返回false
     */
    boolean getNetState();
}
