/*
 * Declares Retrofit POST calls that read one patient's base info, fetch province and city lists,
 * and write edited patient info back. The two CommonAPI calls send no token. Cities are fetched by
 * provinceId, so a province id must be known before the city list can be requested.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.CityBean;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.bean.follow.PatientBaseInfoBean;
import com.jalnotor.doctor.bean.follow.ProvinceBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PatientBasicInfoApi {
    @POST("DocFollowupAPI/getPatientbasicInfo")
    Observable<Root<PatientBaseInfoBean>> getPatientBaseInfo(@Query("token") String token, @Query("patientId") String patientId);

    @POST("CommonAPI/getProvinceList")
    Observable<Root<ProvinceBean>> getProvinceList();

    @POST("CommonAPI/getCityByProvId")
    Observable<Root<CityBean>> getCityByProvId(@Query("provinceId") String provinceId);

    @POST("DocFollowupAPI/updatePatientInfo")
    Observable<Root<DefBean>> updatePatientInfo(@Query("token") String token, @Query("status") String status, @Query("patientId") String patientId, @Query("sex") String sex, @Query("birthday") String birthday, @Query("culture") String culture, @Query("diagnosis") String diagnosis, @Query("illinessLevel") String diseaseGrading, @Query("dangerLevel") String dangerous, @Query("useFlag") String reason, @Query("name") String name, @Query("guardianJson") String guardian, @Query("koseki") String household, @Query("street") String site, @Query("memo") String remark, @Query("shi") String municipal, @Query("qu") String district, @Query("jie") String state, @Query("she") String settlement);
}
