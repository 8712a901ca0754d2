/*
 * Contract for paged test history: refresh starts over, and loadMore continues.
 */
package com.jalnotor.doctor.presenter.follow;

public interface TestHistoryPresenter {
    void refresh();

    void loadMore();

}
