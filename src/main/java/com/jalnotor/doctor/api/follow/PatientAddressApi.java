/*
 * Declares four Retrofit POST calls over patient addresses. They list AddressBean entries by
 * patientId with start and limit, delete one by id, add one from a patientId and address, and
 * update one by id and address.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.AddressBean;
import com.jalnotor.doctor.bean.follow.DefBean;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PatientAddressApi {
    @POST("DocFollowupAPI/findPatientAddress")
    Observable<Root<List<AddressBean>>> findPatientAddress(@Query("token") String token, @Query("patientId") String patientId,@Query("start") String start,@Query("limit") String limit);

    @POST("DocFollowupAPI/delPatientAddress")
    Observable<Root<DefBean>> delPatientAddress(@Query("token") String token, @Query("id") String id);

    /**
     * This call returns the AddressBean the server sends back, whereas the delete and update calls
     * return only a Root of DefBean.
     */
    @POST("DocFollowupAPI/addPatientAddress")
    Observable<Root<AddressBean>> addPatientAddress(@Query("token") String token, @Query("patientId") String patientId, @Query("address") String address);

    @POST("DocFollowupAPI/updatePatientAddress")
    Observable<Root<DefBean>> updatePatientAddress(@Query("token") String token, @Query("id") String id, @Query("address") String address);
}
