/*
 * Declares three Retrofit POST calls, each returning an Observable of Root wrapping a list of
 * AreaBean. All three send the token as a query parameter, and getAddress2 and getAddress3 also
 * send an id.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.AreaBean;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AreaAPI {
    @POST("DocAreaAPI/getArea")
    Observable<Root<List<AreaBean>>> getAddress1(@Query("token") String token);
    @POST("DocAreaAPI/getAreaJie")
    Observable<Root<List<AreaBean>>> getAddress2(@Query("token") String token, @Query("id")String id);
    @POST("DocAreaAPI/getAreaShe")
    Observable<Root<List<AreaBean>>> getAddress3(@Query("token") String token, @Query("id")String id);
}
