/*
 * Declares one Retrofit POST call that lists FollowUpHistoryBean records for one patientId. The
 * token, start and limit are passed through unchanged as query strings.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.FollowUpHistoryBean;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FollowUpHistoryAPI {

    @POST("DocFollowupAPI/getFollowupHistory")
    Observable<Root<List<FollowUpHistoryBean>>> getHistory(@Query("token") String token, @Query("patientId") String patientId, @Query("start") String start, @Query("limit") String limit);
}
