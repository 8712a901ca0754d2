/*
 * Callback interfaces for circle list items. CircleFooter reports footer actions with the current
 * toggle state and the consult or science-info ids. Foucus reports a focus toggle for a user id.
 */
package com.jalnotor.doctor.module.cicle;

public class CicleContract {
    public interface CircleFooter<T>{
        void collectClick(boolean isCollect,String consultId,String scienceInfoId);
        void zanClick(boolean isSupport,String consultId,String scienceInfoId);
        void transmitClick(T bean);
        void commentClick(String consultId,String scienceInfoId);
        void touxiangClick();

    }
    public interface Foucus {
        void clickFoucus(boolean isFocus,String atUserId);
    }
}
