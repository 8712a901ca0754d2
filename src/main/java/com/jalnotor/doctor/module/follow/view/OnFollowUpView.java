/*
 * Callback reporting a saved follow-up with the patient's name, a surplus count and a person code.
 */
package com.jalnotor.doctor.module.follow.view;

public interface OnFollowUpView extends BaseView {

    void onFollowUpSaveSuccess(String patientName, int surplus, String personCode);

}
