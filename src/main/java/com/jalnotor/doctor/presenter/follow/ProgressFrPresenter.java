/*
 * Declares refreshing and paging a list filtered by an integer status.
 */
package com.jalnotor.doctor.presenter.follow;

public interface ProgressFrPresenter {
    void refresh(int status);

    void loadMore(int status);
}
