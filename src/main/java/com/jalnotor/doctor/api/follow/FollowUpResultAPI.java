/*
 * Declares one Retrofit POST call that returns a single FollowUpResultBean, chosen by the id and
 * itemId query parameters along with the token.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.FollowUpResultBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FollowUpResultAPI {
    @POST("DocFollowupAPI/getReult")
    Observable<Root<FollowUpResultBean>> getResult(@Query("token") String token, @Query("id") String id,@Query("itemId") String itemId);
}
