package com.jalnotor.doctor.presenter.follow.info;

/**
 * Contract for fetching the invite code shown when adding a patient.
 */
public interface AddPatientPresenter {
    /**
     * 获取邀请码
     * @param tag network stats to identify which function
     */
    void getCode(Object tag);
}
