/*
 * Declares one Retrofit call that fetches follow-up patient plans. Results are filtered by three
 * level ids, illness level and danger level, ordered by sortWay, and paged by start and limit.
 */
package com.jalnotor.doctor.api;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.PatientList;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PatientListFragmentApi {
    @POST("DocFollowupAPI/findAllPatientPlan")
    Observable<Root<PatientList>> getPatientList(@Query("oneLevelId") String oneLevelId,
                                                 @Query("twoLevelId") String twoLevelId,
                                                 @Query("threeLevelId") String threeLevelId,
                                                 @Query("illinessLevel") String illinessLevel,
                                                 @Query("dangerLevel") String dangerLevel,
                                                 @Query("sortWay") String sortWay,
                                                 @Query("token") String token,
                                                 @Query("start") String start,
                                                 @Query("limit") String limit);
}
