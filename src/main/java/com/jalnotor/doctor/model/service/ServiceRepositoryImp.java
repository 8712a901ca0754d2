/*
 * Loads the servicing-patient list through APIManager.patientListAPI and forwards the Rx lifecycle
 * to an OnFinishedListener. The call runs on the io scheduler, and results are delivered on the
 * main thread. This class reuses that shared API field, whereas the search repository builds a
 * proxy on each call.
 */
package com.jalnotor.doctor.model.service;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.bean.service.PatientListBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务中患者列表的数据来源：CommonAPI/getMyServicingList
 */
public class ServiceRepositoryImp implements ServiceRepository {

    /**
     * @param url 登录的 token
     */
    @Override
    public void getPatientListRequest(String url, final OnFinishedListener listener) {
        // url goes straight to getPatientList. The Subscription returned by subscribe is not kept
        // here.
        APIManager.patientListAPI.getPatientList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PatientListBean>() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        listener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After onError, onCompleted does not follow, so listener.onComplete runs
                        // only for a successful load.
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(PatientListBean patientListBean) {
                        listener.onNext(patientListBean);
                    }
                });
    }
}
