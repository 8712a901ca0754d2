/*
 * Checks a gesture password with the server and reports the outcome to the view. The constructor
 * builds the API proxy and reads the saved token once. verify sends the MD5 digest of the input
 * along with that token and handles the reply on the main thread, with a 20-second timeout.
 */
package com.jalnotor.doctor.presenter.gesture;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.GesturePwdApi;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.module.gesture.VerifyPasswordView;
import com.jalnotor.doctor.presenter.follow.BaseSubscriber;
import com.jalnotor.doctor.utils.MD5Util;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyPasswordPresenterImp implements VerifyPasswordPresenter {

    private GesturePwdApi api;
    private String token;
    private VerifyPasswordView view;

    public VerifyPasswordPresenterImp(VerifyPasswordView view) {
        this.view = view;
        api = APIManager.sRetrofit.create(GesturePwdApi.class);
        token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    @Override
    public void verify(String password) {
        api.gesture(token, MD5Util.md5(password))
                .timeout(20L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<DefBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<DefBean> defBeanRoot, Object tag) {
                        // networkComplete runs on failure and on success alike, before the code
                        // check, so the view is told the request ended in every outcome.
                        view.networkComplete(tag);
                        // Only code 1 counts as a match; any other code shows the server message
                        // and verifySucceed is not called.
                        if (defBeanRoot.getCode() == 1) {
                            view.verifySucceed();
                        } else {
                            ToastUtil.showToast(view.getContext(), defBeanRoot.getMsg());
                        }
                    }
                });
    }
}
