/*
 * Declares two Retrofit POST calls. getData returns a single MainFollowUpBean for the token, and
 * findPatientInfo adds a patientId and returns a list of MsgPatientInfoBean.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.MainFollowUpBean;
import com.jalnotor.doctor.bean.follow.MsgPatientInfoBean;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MainFollowUpAPI {
    @POST("DocFollowupAPI/getSchedule")
    Observable<Root<MainFollowUpBean>> getData(@Query("token") String token);

    //获取随访预约详情
    @POST("DocFollowupAPI/findPatientInfo")
    Observable<Root<List<MsgPatientInfoBean>>> findPatientInfo(@Query("token") String token,@Query("patientId") String patientId);
}
