/*
 * Submits a finished test, with its id, score, answers, name and mobile, then shows the result the
 * server returns. getData sends the token passed to it as its first argument.
 */
package com.jalnotor.doctor.presenter.follow;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.TestAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.TestResultBean;
import com.jalnotor.doctor.module.follow.view.TestResultView;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 测试结果
 */
public class TestResultPresenterImp implements TestResultPresenter {
    private TestResultView view;
    private String token;
    TestAPI api = APIManager.sRetrofit.create(TestAPI.class);

    public TestResultPresenterImp(TestResultView view) {
        this.view = view;
        token = (String) SPUtils.get(view.getContext(), "token", "");

    }

    @Override
    public void getData(String token, String testId, String score, String answer, String testName, String testMobile) {
        // One request per call. It runs off the main thread, delivers its reply on it, and gives
        // up with a timeout error after 20 seconds.
        api.saveTestResult(token, testId, score, answer, testName, testMobile).timeout(20, TimeUnit.SECONDS).
                subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Root<TestResultBean>>(view.getContext()) {


            @Override
            public void failure(Object tag) {
                view.networkComplete(tag);
            }


            @Override
            public void succeed(Root<TestResultBean> root, Object tag) {
                view.networkComplete(tag);
                // Only code 1 shows the returned result. For other codes the view just learns the
                // request ended.
                if (root.getCode() == 1) {
                    TestResultBean resultBean = root.getResult();
                    view.setData(resultBean);
                }
                view.networkComplete(tag);
            }
        });
    }
}
