/*
 * Declares Retrofit GET endpoints for patient data. Each method returns an RxJava Observable of a
 * Root wrapper: patient detail for several service kinds, the serving patient list, or a page of
 * service history. Most detail calls use the same token plus id query pair, so only the path
 * selects which kind of detail the server returns.
 */
package com.jalnotor.doctor.api;

import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.patient.HistoryBean;
import com.jalnotor.doctor.bean.patient.PatientDetailBean;
import com.jalnotor.doctor.bean.patient.PatientListBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface PatientAPI {

    @GET("DocPatientAPI/getFreePatientDetail")
    Observable<Root<PatientDetailBean>> getFreePatientDetail(@Query("token") String token, @Query("id") String id);

    @GET("DocPatientAPI/getHomePatientDetail")
    Observable<Root<PatientDetailBean>> getHomePatientDetail(@Query("token") String token, @Query("id") String id);

    /**
     * Unlike the other detail calls, this one is under DocUserCenterAPI. It sends the patient
     * identifier as userId and narrows the result with an extra batchNo, so it cannot reuse the
     * token plus id pattern.
     */
    @GET("DocUserCenterAPI/getHomePatientDetailByNo")
    Observable<Root<PatientDetailBean>> getHomePatientDetailByNo(@Query("token") String token, @Query("userId") String id, @Query("batchNo") String batchNo);
    @GET("DocPatientAPI/getImgTxtPatientDetail")
    Observable<Root<PatientDetailBean>> getImgTxtPatientDetail(@Query("token") String token, @Query("id") String id);

    @GET("DocPatientAPI/getLongPatientDetail")
    Observable<Root<PatientDetailBean>> getLongPatientDetail(@Query("token")String token, @Query("id") String id);

    @GET("DocPatientAPI/getServicePatientList")
    Observable<Root<PatientListBean>> getServicePatientList(@Query("token") String token);

    @GET("DocPatientAPI/getVideoPatientDetail")
    Observable<Root<PatientDetailBean>> getVideoPatientDetail(@Query("token") String token, @Query("id") String id);

    @GET("DocPatientAPI/getServedPatientDetail")
    Observable<Root<PatientDetailBean>> getServedPatientDetail(@Query("token") String token, @Query("id") String id);
    /**
     * The page number is a String here, and the payload is a PageBean of HistoryBean items.
     * Callers read the list and the paging data from that nested wrapper.
     */
    @GET("DocPatientAPI/getServiceHistory")
    Observable<Root<PageBean<HistoryBean>>> getServiceHistory(@Query("token")String token, @Query("userId")String userId, @Query("pageNum")String pageNum);
}
