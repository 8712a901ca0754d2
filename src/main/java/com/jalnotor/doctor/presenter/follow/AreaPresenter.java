/*
 * Declares loading of three nested area levels, lower levels by parent id.
 */
package com.jalnotor.doctor.presenter.follow;

public interface AreaPresenter {

    void getAreaLevel1();

    void getAreaLevel2(String id);

    void getAreaLevel3(String id);

}
