/*
 * Declares refresh and loadMore for paged condition-feedback results.
 */
package com.jalnotor.doctor.presenter.follow;

public interface ConditionFeedbackPresenter {
    void refresh();
    void loadMore();
}
