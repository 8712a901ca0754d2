/*
 * Reads a patient's existing follow-up plans and saves a new plan string for that patient, both
 * with the stored token. Each request times out after 20 seconds, runs on a new thread and reports
 * on the main thread. Each callback calls view.networkComplete before acting on the reply code.
 */
package com.jalnotor.doctor.presenter.follow;

import android.app.Activity;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.PlanSettingAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.bean.follow.PatientPlanBean;
import com.jalnotor.doctor.module.follow.view.PlanSettingView;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 随访计划设置
 */

public class PlanSettingPresenterImp implements PlanSettingPresenter {
    private PlanSettingAPI api;
    private PlanSettingView view;
    private String token;

    public PlanSettingPresenterImp(PlanSettingView view) {
        api = APIManager.sRetrofit.create(PlanSettingAPI.class);
        this.view = view;
        // Read once at construction; a missing value gives "".
        this.token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    @Override
    public void getPlan(String patientId) {
        api.getPatientFollowup(token, patientId)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<PatientPlanBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<PatientPlanBean>> root, Object tag) {
                        // networkComplete comes first on both paths, so it runs even when the
                        // screen is then closed.
                        view.networkComplete(tag);
                        if (root.getCode() == 1) {
                            view.setData(root.getResult());
                        } else {
                            // On a code other than 1 the message is shown and the screen is
                            // closed. The cast requires view.getContext() to be an Activity;
                            // otherwise a ClassCastException is thrown.
                            ToastUtil.showToast(view.getContext(), root.getMsg());
                            ((Activity) view.getContext()).finish();
                        }
                    }
                });
    }

    @Override
    public void save(String patientId, String plans) {
        // plans is passed through unchanged as one string, so its format is set by the caller.
        api.newPatientFollowup(token, patientId, plans)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<DefBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<DefBean> root, Object tag) {
                        view.networkComplete(tag);
                        // Only code 1 counts as saved; any other code shows the server message and
                        // leaves the screen open.
                        if (root.getCode() == 1) {
                            view.saveSucceed();
                        } else {
                            ToastUtil.showToast(view.getContext(), root.getMsg());
                        }
                    }
                });
    }
}
