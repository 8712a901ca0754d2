/*
 * Declares loading the main follow-up data and the patients for given ids.
 */
package com.jalnotor.doctor.presenter.follow;

import java.util.List;

public interface MainFollowUpFragmentPresenter {

    void getData();

    void getPatients(List<String> patientIds);

}
