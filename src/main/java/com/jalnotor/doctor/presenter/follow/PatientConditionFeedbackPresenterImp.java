/*
 * Loads a patient's condition-feedback details by patient id with the stored token and passes them
 * to the view. The request times out after 20 seconds, runs on a new thread and reports on the
 * main thread. Errors are also logged under the tag "tag".
 */
package com.jalnotor.doctor.presenter.follow;

import android.util.Log;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.ConditionFeedbackDetailsAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.ConditionFeedbackDetails;
import com.jalnotor.doctor.module.follow.view.PatientConditionFeedbackView;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientConditionFeedbackPresenterImp implements PatientConditionFeedbackPresenter {
    private ConditionFeedbackDetailsAPI api;
    private PatientConditionFeedbackView view;
    private String token;

    public PatientConditionFeedbackPresenterImp(PatientConditionFeedbackView view) {
        api = APIManager.sRetrofit.create(ConditionFeedbackDetailsAPI.class);
        this.view = view;
        this.token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    @Override
    public void getData(String patientId) {
        api.findMatterInfo(token, patientId)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseSubscriber<Root<ConditionFeedbackDetails>>(view.getContext()) {
                            @Override
                            public void onError(Throwable e) {
                                // super.onError runs first so the base handling still happens
                                // before logging; String.valueOf turns a null message into "null"
                                // rather than throwing.
                                super.onError(e);
                                Log.e("tag",String.valueOf(e.getMessage()));
                            }

                            @Override
                            public void failure(Object tag) {
                                view.networkComplete(tag);
                            }

                            @Override
                            public void succeed(Root<ConditionFeedbackDetails> root, Object tag) {
                                // A code other than 1 shows the server message instead of setting
                                // data.
                                if (root.getCode() == 1) {
                                    view.setResult(root.getResult());
                                } else {
                                    ToastUtil.showToast(view.getContext(), root.getMsg());
                                }
                                // Called after either branch, so the view is told the call is
                                // complete whatever the code.
                                view.networkComplete(tag);
                            }
                        }
                );
    }
}
