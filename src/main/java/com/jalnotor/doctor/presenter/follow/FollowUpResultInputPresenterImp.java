/*
 * Backs a follow-up result entry screen. It loads three lists of institutions for the view to
 * choose from and submits the completed form. The three loaders share one shape: each calls the
 * API with the token, clears the view's loading state through networkComplete, then shows the list
 * or the server message. save Base64-encodes the medication JSON, sends it with every other field
 * in one request and finishes the hosting Activity once the server answers with code 1. Timeouts,
 * network errors and non-1 codes reach failure through BaseSubscriber.
 */
package com.jalnotor.doctor.presenter.follow;

import android.app.Activity;

import com.orhanobut.logger.Logger;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.FollowUpResultInputAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.bean.follow.HospitalBean;
import com.jalnotor.doctor.module.follow.view.FollowUpResultInputView;
import com.jalnotor.doctor.utils.Base64;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowUpResultInputPresenterImp implements FollowUpResultInputPresenter{

    /**
     * Read once in the constructor and sent first in every request.
     */
    private String token;
    private FollowUpResultInputAPI api= APIManager.sRetrofit.create(FollowUpResultInputAPI.class);
    private FollowUpResultInputView view;

    public FollowUpResultInputPresenterImp(FollowUpResultInputView view) {
        this.view=view;
        token=(String)SPUtils.get(view.getContext(),"token","");
    }

    @Override
    public void getHospital() {
        // The hospital list goes to showHospital unchanged, with no placeholder entry added.
        api.getHospital(token)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<HospitalBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<HospitalBean>> response, Object tag) {
                        view.networkComplete(tag);
                        if (response.getCode()==1) {
                            view.showHospital(response.getResult());
                        } else {
                            ToastUtil.showToast(view.getContext(), response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getMedicalInstitution() {
        // Same request shape as getHospital; the HospitalBean list goes to showMedicalInstitution.
        api.getMedicalInstitution(token)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<HospitalBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<HospitalBean>> response, Object tag) {
                        view.networkComplete(tag);
                        if (response.getCode()==1) {
                            view.showMedicalInstitution(response.getResult());
                        } else {
                            ToastUtil.showToast(view.getContext(), response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getRehabilitationFacility() {
        // Rehabilitation facilities reuse HospitalBean and are shown through
        // showRehabilitationFacility.
        api.getRehabilitationFacility(token)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<HospitalBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<HospitalBean>> response, Object tag) {
                        view.networkComplete(tag);
                        if (response.getCode()==1) {
                            view.showRehabilitationFacility(response.getResult());
                        } else {
                            ToastUtil.showToast(view.getContext(), response.getMsg());
                        }
                    }
                });
    }

    /**
     * Every form value passes through as a string in the order the API takes it; only medicineJson
     * is transformed before sending.
     */
    @Override
    public void save(String id, String patientId, String danger, String illiness, String symptom, String selfControl, String sleep, String diet, String personal, String housework, String product, String learning, String social, String medicineTake, String medicineJson, String compliance, String adr, String check, String cbc, String liverFunction, String ecg, String other, String effect, String hospitalId, String way, String timeliness, String hospitalFlag, String lock, String behavior, String treatment, String transfer, String transferReason, String transferHosId, String revovery, String revoveryHosId, String measure, String management, String memo) {

        // Runs before encoding, so the log shows the raw medication JSON next to memo.
        Logger.e("显示异常 "+memo+"   药物json  "+medicineJson);
        // medicineJson must be non-null because getBytes is called on it; its bytes use the
        // platform default charset before Base64 encoding.
        String encodeMedicineJson = Base64.encode(medicineJson.getBytes());
        // The token goes first as in the other calls, and a fixed true follows memo as the last
        // argument.
        api.save(token, id, patientId, danger, illiness, symptom, selfControl, sleep, diet, personal, housework, product, learning, social, medicineTake, encodeMedicineJson, compliance, adr, check, cbc, liverFunction, ecg, other, effect, hospitalId, way, timeliness, hospitalFlag, lock, behavior, treatment, transfer, transferReason, transferHosId, revovery, revoveryHosId, measure, management, memo,true)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<DefBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<DefBean> response, Object tag) {
                        view.networkComplete(tag);
                        // Casting the context requires the view to live in an Activity; on success
                        // the screen closes without setting a result code.
                        if (response.getCode()==1) {
                            ((Activity) view.getContext()).finish();
                        } else {
                            ToastUtil.showToast(view.getContext(), response.getMsg());
                        }
                    }
                });
    }
}
