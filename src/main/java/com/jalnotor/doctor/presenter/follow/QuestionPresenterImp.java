/*
 * Loads the questions of one test, chosen by testId, and passes them to the view on the main
 * thread. It keeps no state between calls apart from the token read from shared preferences at
 * construction.
 */
package com.jalnotor.doctor.presenter.follow;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.TestAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.QuestionListBean;
import com.jalnotor.doctor.module.follow.view.QuestionView;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 测试题
 */
public class QuestionPresenterImp implements QuestionPresenter {
    private QuestionView view;
    TestAPI api = APIManager.sRetrofit.create(TestAPI.class);
    private String token;

    public QuestionPresenterImp(QuestionView view) {
        this.view = view;
        // The token is read once here, so a token stored later is not picked up by this instance.
        token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    @Override
    public void getData(String testId) {
        // A 20-second timeout bounds the wait. The request runs off the main thread and its reply
        // is handled on it.
        api.getQuesList(token, testId).timeout(20, TimeUnit.SECONDS).
                subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<QuestionListBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<QuestionListBean> root, Object tag) {
                        view.networkComplete(tag);
                        // Only code 1 counts as success; otherwise the view just hears that
                        // loading ended.
                        if (root.getCode() == 1) {
                            view.getData(root.getResult());
                        }
                        view.networkComplete(tag);
                    }

                });
    }
}
