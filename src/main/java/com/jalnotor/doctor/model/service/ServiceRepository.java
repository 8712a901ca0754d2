/*
 * Declares a patient-list request by url, reported to an OnFinishedListener. Its onNext receives a
 * non-null PatientListBean from the service bean package, not the patient package's class of the
 * same name.
 */
package com.jalnotor.doctor.model.service;

import android.support.annotation.NonNull;

import com.jalnotor.doctor.app.BaseRepository;
import com.jalnotor.doctor.bean.service.PatientListBean;

public interface ServiceRepository extends BaseRepository {
    void getPatientListRequest(String url, OnFinishedListener listener);
    interface OnFinishedListener {
        void onStart();
        void onNext(@NonNull PatientListBean listBean);
        void onError(Throwable e);
        void onComplete();
    }
}
