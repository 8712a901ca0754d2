/*
 * Loads a single follow-up result for the given visibilityId and patientId and passes it to the
 * view's setResult. The token is read from preferences once at construction, and the request times
 * out after 20 seconds. networkComplete is called first on both outcomes, before any result or
 * message is shown.
 */
package com.jalnotor.doctor.presenter.follow;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.FollowUpResultAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.FollowUpResultBean;
import com.jalnotor.doctor.module.follow.view.FollowUpResultView;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowUpResultPresenterImp implements FollowUpResultPresenter {

    private FollowUpResultView view;
    FollowUpResultAPI api= APIManager.sRetrofit.create(FollowUpResultAPI.class);
    private String token;

    public FollowUpResultPresenterImp(FollowUpResultView view) {
        this.view=view;
        this.token=(String)SPUtils.get(view.getContext(),"token","");
    }

    @Override
    public void getResult(String visibilityId, String patientId) {
        // The API receives token, visibilityId and patientId in that order; a timeout or network
        // error reaches failure through BaseSubscriber.onError.
        api.getResult(token,visibilityId,patientId)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<FollowUpResultBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<FollowUpResultBean> response, Object tag) {
                        view.networkComplete(tag);
                        if (response.getCode()==1) {
                            view.setResult(response.getResult());
                        } else {
                            ToastUtil.showToast(view.getContext(), response.getMsg());
                        }
                    }
                });
    }
}
