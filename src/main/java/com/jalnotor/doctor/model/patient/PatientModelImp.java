/*
 * Each call of the Retrofit-built PatientAPI is wrapped in an Observable that fails if no result
 * arrives within 20 seconds and that subscribes on a fresh thread. Every method passes its
 * arguments unchanged to the PatientAPI method of the same name. As a result, each subscription
 * starts a new thread for the network work, and callers still choose where results are observed.
 */
package com.jalnotor.doctor.model.patient;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.PatientAPI;
import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.patient.HistoryBean;
import com.jalnotor.doctor.bean.patient.PatientDetailBean;
import com.jalnotor.doctor.bean.patient.PatientListBean;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PatientModelImp implements PatientModel {
    /**
     * Built once per instance from the shared Retrofit in APIManager; all nine methods go through
     * it.
     */
    private PatientAPI mPatientAPI=APIManager.sRetrofit.create(PatientAPI.class);

    @Override
    public Observable<Root<PatientListBean>> getServicePatientList(String userId) {
         // timeout(20, SECONDS) sends a TimeoutException to onError if the response takes longer
         // than 20 s. subscribeOn(newThread) starts a new thread per subscription, so subscribing
         // from the main thread does not block it.
         return mPatientAPI.getServicePatientList(userId).timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root<PatientDetailBean>> getFreePatientDetail(String token, String orderId) {

        return mPatientAPI.getFreePatientDetail(token,orderId).timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root<PatientDetailBean>> getImgTxtPatientDetail(String token, String orderId) {

        return mPatientAPI.getImgTxtPatientDetail(token,orderId).timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root<PatientDetailBean>> getVideoPatientDetail(String token, String orderId) {


        return mPatientAPI.getVideoPatientDetail(token,orderId).timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root<PatientDetailBean>> getLongPatientDetail(String token, String orderId) {

        return mPatientAPI.getLongPatientDetail(token,orderId).timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root<PatientDetailBean>> getServedPatientDetail(String token, String orderId) {

        return mPatientAPI.getServedPatientDetail(token,orderId).timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root<PatientDetailBean>> getHomePatientDetail(String token, String orderId) {

        return mPatientAPI.getHomePatientDetail(token,orderId).timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root<PageBean<HistoryBean>>> getServiceHistory(String token, String userId,String page) {

        // page is forwarded as given, as a String, with no parsing or range check here.
        return mPatientAPI.getServiceHistory(token,userId,page).timeout(20,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread());
    }

    @Override
    public Observable<Root<PatientDetailBean>> getHomePatientDetailByNo(String token, String orderId, String batchNo) {
        // Same timeout and thread handling as the detail calls, with batchNo passed as a third
        // argument to the API.
        return mPatientAPI.getHomePatientDetailByNo(token,orderId,batchNo).timeout(20,TimeUnit.SECONDS).subscribeOn(Schedulers.newThread());
    }

}
