/*
 * Declares the patient-detail actions a view can request: recording a successful or failed
 * follow-up, toggling per-patient video and IM switches, and opening an IM follow-up.
 */
package com.jalnotor.doctor.presenter.follow.info;

public interface PatientInfoPresenter extends PatientDataPresenter {

    void updateFollowupSuccess(String patientId, String startTime, String endTime, int duration, String way);

    void updateFollowFalse(String patientId, String startTime, String reason, String way);

    void setVideoSwitch(String patientId, boolean checked);

    void setImSwitch(String patientId, boolean checked);

    void imFollowUp(String name, int gender, int age, String patientId);
}
