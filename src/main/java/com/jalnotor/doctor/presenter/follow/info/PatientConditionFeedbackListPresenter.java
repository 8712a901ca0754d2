package com.jalnotor.doctor.presenter.follow.info;

/**
 * Paged condition feedback for one patient; refresh and loadMore share one page counter.
 */
public interface PatientConditionFeedbackListPresenter {
    /**
     * get feedback list
     * @param patientId user id
     */
    void refresh(String patientId);

    /**
     * load more data
     * @param patientId user id
     */
    void loadMore(String patientId);
}
