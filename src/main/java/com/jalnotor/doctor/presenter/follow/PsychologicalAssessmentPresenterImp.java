/*
 * Fetches the list of psychological test papers on each getList call and passes it to the view on
 * the main thread. The token comes from shared preferences when the presenter is built.
 */
package com.jalnotor.doctor.presenter.follow;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.TestAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.TestBean;
import com.jalnotor.doctor.module.follow.view.PsychologicalAssessmentView;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 心理测评
 */
public class PsychologicalAssessmentPresenterImp implements PsychologicalAssessmentPresenter {
    private PsychologicalAssessmentView view;
    private String token;
    TestAPI api = APIManager.sRetrofit.create(TestAPI.class);

    public PsychologicalAssessmentPresenterImp(PsychologicalAssessmentView view) {
        this.view = view;
        token = (String) SPUtils.get(view.getContext(), "token", "");

    }

    @Override
    public void getList() {
        // Network work runs on a new thread and the callbacks run on the main thread. A reply
        // slower than 20 seconds ends in a timeout error.
        api.getTestPaperList(token).timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Root<TestBean>>(view.getContext()) {
            @Override
            public void failure(Object tag) {
                view.networkComplete(tag);
            }

            @Override
            public void succeed(Root<TestBean> root, Object tag) {
                view.networkComplete(tag);
                // The view gets data only when the server code is 1. For any other code it only
                // hears that the request finished.
                if (root.getCode() == 1) {
                    TestBean testBean = root.getResult();
                    view.getData(testBean);
                }
                view.networkComplete(tag);
            }
        });
    }
}
