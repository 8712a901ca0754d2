/*
 * Declares one Retrofit GET call, unlike most of the POST calls in this package, that sends the
 * token, patientIds and followupDate as query parameters and returns a Root of DefBean.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface FollowUpSettingPlanApi {
    @GET("DocFollowupAPI/addPatientRecord")
    Observable<Root<DefBean>> save(@Query("token") String token, @Query("patientIds") String patientIds, @Query("followupDate") String followupDate);
}
