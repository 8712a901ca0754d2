/*
 * Declares four Retrofit POST calls that take the same token, start and limit parameters and
 * return the same list of ProgressBean. They differ only in their server path.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.ProgressBean;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ProgressFrAPI {
    /**
     * All four calls share one result type, so callers can switch between them by path and reuse
     * the same list handling.
     */
    @POST("DocFollowupAPI/cuontFollowupFulfilMonth")
    Observable<Root<List<ProgressBean>>> getStatistical(@Query("token") String token, @Query("start") String start, @Query("limit") String limit);

    @POST("DocFollowupAPI/getFollowupFulfilMonth")
    Observable<Root<List<ProgressBean>>> getCompletion(@Query("token") String token, @Query("start") String start, @Query("limit") String limit);

    @POST("DocFollowupAPI/getFollowupRecordMonth")
    Observable<Root<List<ProgressBean>>> getRecord(@Query("token") String token, @Query("start") String start, @Query("limit") String limit);

    @POST("DocFollowupAPI/overtime")
    Observable<Root<List<ProgressBean>>> getOvertime(@Query("token") String token, @Query("start") String start, @Query("limit") String limit);
}
