/*
 * Fetches the search page data through the SearchAPI Retrofit service and relays each stream event
 * to the caller's OnFinishedListener. The request runs on the io scheduler, and results arrive on
 * the Android main thread, so listener callbacks may update views directly.
 */
package com.jalnotor.doctor.model.service;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.bean.service.search.SearchPageDataBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索页的历史记录和热门关键词：DocServiceAPI/getSearchPageData
 */
public class SearchRepositoryImp implements SearchRepository {

    /**
     * @param url 登录的 token
     */
    @Override
    public void getSearchDataRequest(String url, final OnFinishedListener listener) {
        // A new SearchAPI proxy is created from the shared Retrofit instance on every call, and
        // url is passed straight to getPageData.
        APIManager.sRetrofit.create(RequestApi.SearchAPI.class).getPageData(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchPageDataBean>() {
                    // RxJava calls Subscriber.onStart on the thread that calls subscribe, before
                    // the request is sent, so listener.onStart runs on the caller's thread rather
                    // than the main thread.
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        listener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Under the Rx contract, a stream ends with either onError or onCompleted,
                        // so a listener should end its progress state in both.
                        listener.onError(e);
                    }

                    @Override
                    public void onNext(SearchPageDataBean searchPageDataBean) {
                        listener.onNext(searchPageDataBean);
                    }
                });
    }
}
