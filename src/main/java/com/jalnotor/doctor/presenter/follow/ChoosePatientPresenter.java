/*
 * Declares refresh and loadMore for a paged patient list.
 */
package com.jalnotor.doctor.presenter.follow;

public interface ChoosePatientPresenter {

    void refresh();
    void loadMore();

}
