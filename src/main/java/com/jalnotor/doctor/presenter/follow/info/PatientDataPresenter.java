/*
 * Declares a single request that loads one patient's details by id.
 */
package com.jalnotor.doctor.presenter.follow.info;

public interface PatientDataPresenter {
    void getPatientInfo(String patientId);
}
