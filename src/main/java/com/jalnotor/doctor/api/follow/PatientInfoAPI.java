/*
 * Declares four Retrofit POST calls keyed by patientId. One reads a PatientInfoBean, one sends
 * startTime, reason and way to updateFollowFalse, and two each set a state string on a separate
 * switch.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.bean.follow.PatientInfoBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/** 详情API */
public interface PatientInfoAPI {
    @POST("DocFollowupAPI/getPatientInfo")
    Observable<Root<PatientInfoBean>> getData(@Query("token") String token, @Query("patientId") String patientId);
    @POST("DocFollowupAPI/updateFollowFalse")
    Observable<Root<DefBean>> updateFollowFalse(@Query("token") String token, @Query("patientId") String patientId, @Query("startTime") String startTime, @Query("reason") String reason, @Query("way") String way);

    /**
     * setImSwitch and setVideoSwitch share one signature and differ only in their path,
     * photo_switch versus tv_switch. The state value is passed through as text.
     */
    @POST("DocFollowupAPI/photo_switch")
    Observable<Root<DefBean>> setImSwitch(@Query("token") String token, @Query("patientId") String patientId, @Query("state") String state);

    @POST("DocFollowupAPI/tv_switch")
    Observable<Root<DefBean>> setVideoSwitch(@Query("token") String token, @Query("patientId") String patientId, @Query("state") String state);
}
