/*
 * Declares one Retrofit POST call whose Java parameters patientId and infoBean are sent under the
 * query keys toUserId and medicineInfo.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface VideoCallAPI {
    @POST("CommonAPI/pushTVMsg")
    Observable<Root<DefBean>> pushTVMsg(@Query("token") String token, @Query("toUserId") String patientId, @Query("medicineInfo") String infoBean);
}
