/*
 * Shows a charity activity page. On creation it sets the title and requests the activity details
 * from the API. It then loads the URL from the response into a WebView, or shows a network-error
 * toast if the request fails.
 */
package com.jalnotor.doctor.module.service;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.service.PublicBenefitBean;
import com.jalnotor.doctor.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicBenefitActivity extends BaseActivity{

    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_public_benefit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("公益活动");

        getPublicBenefitRequest();
    }



    public void getPublicBenefitRequest() {

        // The request runs on a new thread and its result is delivered on the main thread, where
        // the WebView is touched.
        APIManager.patientListAPI
                .getPublicBenefit()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PublicBenefitBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a network-error toast, and the WebView is left
                        // untouched.
                        ToastUtil.showNetworkError(PublicBenefitActivity.this);

                    }

                    @Override
                    public void onNext(PublicBenefitBean publicBenefitBean) {

                        // Loads the page URL taken from the response's result object.
                        mWebView.loadUrl(publicBenefitBean.getResult().getActivityUrl());

                    }
                });
    }
}
