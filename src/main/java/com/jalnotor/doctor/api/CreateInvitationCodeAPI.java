/*
 * Sends the token to DocPatientAPI/getFreePatientDetail by GET and returns a Root<String> as an
 * Observable.
 */
package com.jalnotor.doctor.api;

import com.jalnotor.doctor.bean.Root;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CreateInvitationCodeAPI {
    /**
     * 生成邀请码
     */
    @GET("DocPatientAPI/getFreePatientDetail")
    Observable<Root<String>> createInvitationCodeAPI(
            @Query("token") String token
    );
}
