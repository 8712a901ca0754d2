/*
 * Declares one Retrofit POST call that fetches a single ConditionFeedbackDetails for the given id,
 * sending the token and id as query parameters.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.ConditionFeedbackDetails;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ConditionFeedbackDetailsAPI {

    // 代问消息详情
    @POST("PatientReportedAPI/findMatterInfo")
    Observable<Root<ConditionFeedbackDetails>> findMatterInfo(@Query("token") String token, @Query("id") String id);
}
