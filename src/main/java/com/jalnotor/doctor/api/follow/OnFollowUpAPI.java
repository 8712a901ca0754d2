/*
 * Declares one Retrofit POST call that sends a patientId with startTime, endTime, duration, way,
 * lat, lng and followupAddress. Every value is a query string, so callers format coordinates and
 * durations themselves.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface OnFollowUpAPI {
    @POST("DocFollowupAPI/updateFollowupSuccess")
    Observable<Root<String>> updateFollowupSuccess(@Query("token") String token, @Query("patientId") String patientId, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("duration") String duration, @Query("way") String way, @Query("lat") String lat, @Query("lng") String lng, @Query("followupAddress") String followupAddress);
}
