/*
 * Uploads one finished follow-up visit with the stored token: check-in and check-out times, time
 * spent, way, the doctor's coordinates and address. A reply with code 1 and a non-empty result
 * gives the view the check-in time, the spent time and that result. Any other reply shows the
 * server message as a toast.
 */
package com.jalnotor.doctor.presenter.follow;

import android.text.TextUtils;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.OnFollowUpAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.module.follow.view.OnFollowUpView;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnFollowUpPresenterImp implements OnFollowUpPresenter {
    private OnFollowUpAPI api;
    private OnFollowUpView view;
    private String token;

    public OnFollowUpPresenterImp(OnFollowUpView view) {
        api = APIManager.sRetrofit.create(OnFollowUpAPI.class);
        this.view = view;
        token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    @Override
    public void updateFollowupSuccess(String patientId, String checkInTime, String checkOutTime, int spentTime, String way, double doctorY, double doctorX, String address) {
        // Numbers are sent as strings by concatenation: 45 becomes "45" and 30.5 becomes "30.5".
        // Doubles use Double.toString, so very small or very large values come out in a form such
        // as "1.0E-4".
        api.updateFollowupSuccess(token, patientId, checkInTime, checkOutTime, spentTime + "", way, doctorY + "", doctorX + "", address)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<String>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<String> root, Object tag) {
                        // This path never calls networkComplete; only failure does.
                        if (root.getCode() == 1 && !TextUtils.isEmpty(root.getResult())) {
                            view.onFollowUpSaveSuccess(checkInTime, spentTime, root.getResult());
                        } else {
                            ToastUtil.showToast(view.getContext(), root.getMsg());
                        }
                    }
                });
    }
}
