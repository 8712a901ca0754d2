/*
 * Declares one Retrofit POST call that lists PatientReportedListBean entries for a patientId, with
 * the token, start and limit also sent as query parameters.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.PatientReportedListBean;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PatientConditionFeedbackListAPI {

    @POST("DocFollowupAPI/patientReportedList")
    Observable<Root<List<PatientReportedListBean>>> patientReportedList(@Query("token") String token, @Query("patientId") String patientId,@Query("start") String start,@Query("limit") String limit);
}
