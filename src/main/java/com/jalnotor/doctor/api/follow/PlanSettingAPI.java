/*
 * Declares two Retrofit POST calls for one patientId. One reads a list of PatientPlanBean, and the
 * other creates follow-up entries from a single dates string.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.bean.follow.PatientPlanBean;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PlanSettingAPI {
    @POST("DocFollowupAPI/getPatientFollowup")
    Observable<Root<List<PatientPlanBean>>> getPatientFollowup(@Query("token") String token,@Query("patientId") String patientId);

    /**
     * The Java parameter is named date, but it is sent under the query key dates.
     */
    @POST("DocFollowupAPI/newPatientFollowup")
    Observable<Root<DefBean>> newPatientFollowup(@Query("token") String token,@Query("patientId") String patientId,@Query("dates") String date);

}
