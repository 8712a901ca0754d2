/*
 * Fetches the service setting status from a ServiceModelImp off the main thread and logs the
 * switch value of the first service class. Nothing is passed on to any view.
 */
package com.jalnotor.doctor.presenter.service;

import android.util.Log;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.service.SettingBean;
import com.jalnotor.doctor.model.service.ServiceModel;
import com.jalnotor.doctor.model.service.ServiceModelImp;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceSetPresenterImp implements ServiceSetPresenter {


    private ServiceModel serviceModel=new ServiceModelImp();

    @Override
    public void getServiceSettingStatus(String token) {
        // timeout raises an error if no item arrives within 20 seconds, subscribeOn runs the
        // request on a new thread, and observeOn brings the callbacks back to the main thread.
        serviceModel.getServiceSettingStatus(token)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<SettingBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Root<SettingBean> settingBeanRoot) {
                        // A null result or an empty service class list throws here, and RxJava's
                        // subscribe wrapper routes that exception to onError, where it is only
                        // printed.
                        Log.e("serviceSet", settingBeanRoot.getResult().getServiceClass().get(0).getServiceSwitch() + "");
                    }
                });
    }

}
