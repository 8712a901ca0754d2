/*
 * Extends MineView with a callback that delivers share content results.
 */
package com.jalnotor.doctor.module.mine;

public interface MainMineFragmentContract<T> extends MineView{
    void loadDataShared(T data);
}
