/*
 * Declares one Retrofit POST call that requests an invite code, sending only the token as a query
 * parameter.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AddPatientApi {
    @POST("DocFollowupAPI/sendInviteCode")
    Observable<Root<String>> getCode(@Query("token") String token);
}
