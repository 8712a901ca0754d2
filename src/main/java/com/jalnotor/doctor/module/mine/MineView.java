/*
 * Generic view callback: warnings as text, results of type T.
 */
package com.jalnotor.doctor.module.mine;

public interface MineView<T> {
    void showWarn(String msg);
    void loadData(T symtomBean);
}
