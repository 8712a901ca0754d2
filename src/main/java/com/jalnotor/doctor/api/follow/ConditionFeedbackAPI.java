/*
 * Declares one Retrofit POST call that returns a list of ConditionFeedbackBean. Token, start and
 * limit all go in the query string, so this POST has no body.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.ConditionFeedbackBean;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ConditionFeedbackAPI {
    @POST("DocFollowupAPI/findPatirntAllReports")
    Observable<Root<List<ConditionFeedbackBean>>> findPatirntAllReports(@Query("token") String token,@Query("start") String start,@Query("limit") String limit);
}
