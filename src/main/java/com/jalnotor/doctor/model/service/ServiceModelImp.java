/*
 * Implements ServiceModel by forwarding to a Retrofit-built ServiceAPI. The search call gets a
 * 20-second timeout and a new subscribe thread, while the settings call is returned exactly as the
 * API produces it.
 */
package com.jalnotor.doctor.model.service;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.ServiceAPI;
import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.service.SettingBean;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ServiceModelImp implements ServiceModel {
    private ServiceAPI serviceAPI= APIManager.sRetrofit.create(ServiceAPI.class);
    @Override
    public Observable<Root<SettingBean>> getServiceSettingStatus(String token) {

        // Unlike the search call, no timeout or subscribe scheduler is added here, so any thread
        // choice must come from the caller or the API setup.
        return serviceAPI.getServiceSettingStatus(token);
    }

    @Override
    public Observable<Root<PageBean>> getDocSearchDataByType(String token, String userId, String keyword, String type) {

        return serviceAPI.getDocSearchDataByType(token,userId,keyword,type).timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread());
    }
}
