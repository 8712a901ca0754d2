/*
 * Declares saving one plan date for a list of patients.
 */
package com.jalnotor.doctor.presenter.follow;

import java.util.List;

public interface FollowUpSettingPresenter {

    void save(List<String> patientIds, String planDate);

}
