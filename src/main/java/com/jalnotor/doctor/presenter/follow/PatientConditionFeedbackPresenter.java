/*
 * Declares loading a patient's condition feedback by patient id.
 */
package com.jalnotor.doctor.presenter.follow;

public interface PatientConditionFeedbackPresenter {
    void getData(String patientId);
}
