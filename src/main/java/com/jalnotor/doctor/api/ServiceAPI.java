/*
 * Declares two Retrofit GETs with Root-wrapped results: service setting status, and search by
 * type.
 */
package com.jalnotor.doctor.api;

import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.service.SettingBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ServiceAPI {
    @GET("DocServiceAPI/getServiceSettingStatus")
    Observable<Root<SettingBean>> getServiceSettingStatus(@Query("token") String token);
    /**
     * Unlike RequestApi's search, this sends userId, passes type as a String without pageNum, and
     * returns a raw PageBean.
     */
    @GET("DocServiceAPI/getDocSearchDataByType")
    Observable<Root<PageBean>> getDocSearchDataByType(@Query("token") String token, @Query("userId") String userId, @Query("keyword") String keyword, @Query("type") String type);

}
