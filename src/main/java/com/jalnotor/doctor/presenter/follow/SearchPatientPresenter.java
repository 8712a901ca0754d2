/*
 * Contract for paged patient search: refresh starts over, and loadMore continues.
 */
package com.jalnotor.doctor.presenter.follow;

public interface SearchPatientPresenter {
    void refresh(String keyWord);

    void loadMore(String keyWord);

}
