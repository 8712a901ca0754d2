package com.jalnotor.doctor.app;

/**
 * Presenter 基类
 */

public interface BasePresenter {
    /**
     * 开始
     */
    void start();
}
