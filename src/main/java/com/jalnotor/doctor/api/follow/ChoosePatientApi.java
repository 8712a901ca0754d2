/*
 * Declares one Retrofit POST call that returns a list of ChoosePatientBean. Start and limit are
 * sent as query strings, so callers must turn numbers into text first.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.ChoosePatientBean;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ChoosePatientApi {
    @POST("DocFollowupAPI/faceToFace")
    Observable<Root<List<ChoosePatientBean>>> getPatient(@Query("token") String token, @Query("start") String start, @Query("limit") String limit);
}
