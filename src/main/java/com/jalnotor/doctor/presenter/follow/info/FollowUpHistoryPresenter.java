package com.jalnotor.doctor.presenter.follow.info;

/**
 * Paged follow-up history for one patient: refresh loads page 0, loadMore the page after the last
 * loaded one.
 */
public interface FollowUpHistoryPresenter {
    /**
     * get follow-up history
     * @param patientId user id
     */
    void refresh(String patientId);

    /**
     * load more data
     * @param patientId user id
     */
    void loadMore(String patientId);
}
