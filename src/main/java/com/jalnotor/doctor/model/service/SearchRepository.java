/*
 * Declares a request for search page data addressed by url. Results go to an OnFinishedListener
 * with start, data, error and completion callbacks, and the bean passed to onNext is annotated
 * non-null.
 */
package com.jalnotor.doctor.model.service;

import android.support.annotation.NonNull;

import com.jalnotor.doctor.app.BaseRepository;
import com.jalnotor.doctor.bean.service.search.SearchPageDataBean;

public interface SearchRepository extends BaseRepository {
    void getSearchDataRequest(String url, OnFinishedListener listener);
    interface OnFinishedListener {
        void onStart();
        void onNext(@NonNull SearchPageDataBean listBean);
        void onError(Throwable e);
        void onComplete();
    }
}
