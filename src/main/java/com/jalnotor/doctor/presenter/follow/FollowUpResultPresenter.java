/*
 * Declares fetching one follow-up result by visibilityId and patientId.
 */
package com.jalnotor.doctor.presenter.follow;

public interface FollowUpResultPresenter {
    void getResult(String visibilityId, String patientId);

}
