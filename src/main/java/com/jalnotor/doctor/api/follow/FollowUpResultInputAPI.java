/*
 * Declares Retrofit calls that fetch HospitalBean lists and save a full follow-up result, which
 * returns a Root of DefBean. The three list calls send only the token. The save call puts every
 * field into the URL query string and sends no body. Retrofit drops any @Query whose value is
 * null, so a null field is left out of the request rather than sent as empty text. The primitive
 * isAndroid flag always goes out as the text true or false. Retrofit sends each request only when
 * the returned Observable is subscribed to.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.bean.follow.HospitalBean;

import java.util.List;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FollowUpResultInputAPI {
    /**
     * getMedicalInstitution and getHospital declare the same path and the same single parameter.
     * They therefore send identical requests and differ only in the Java name that callers use.
     */
    @POST("ThirdPartyAPI/findItemHospital")
    Observable<Root<List<HospitalBean>>> getMedicalInstitution(@Query("token") String token);
    @POST("ThirdPartyAPI/findItemHospital")
    Observable<Root<List<HospitalBean>>> getHospital(@Query("token") String token);
    /**
     * Has the same shape as the two calls above but uses a different path, and it also returns a
     * list of HospitalBean.
     */
    @POST("ThirdPartyAPI/findRevoveryhos")
    Observable<Root<List<HospitalBean>>> getRehabilitationFacility(@Query("token") String token);

    /**综合评估*/
    @POST("DocFollowupAPI/insertReult")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Observable<Root<DefBean>> save(@Query("token") String token,@Query("followupId") String followupId,@Query("patientId") String patientId,
                                   @Query("danger") String danger,@Query("illiness") String illiness,@Query("symptom") String symptom,
                                   @Query("selfControl") String selfControl,@Query("sleep") String sleep,@Query("diet") String diet,
                                   @Query("personal") String personal,@Query("housework") String housework,@Query("product") String product,
                                   @Query("learning") String learning,@Query("social") String social,@Query("medicineTake") String medicineTake,
                                   @Query("medicineJson") String medicineJson,@Query("compliance") String compliance,@Query("adr") String adr,
                                   @Query("check") String check,@Query("cbc") String cbc,@Query("liverFunction") String liverFunction,
                                   @Query("ecg") String ecg,@Query("other") String other,@Query("effect") String effect,
                                   @Query("hospitalId") String hospitalId,@Query("way") String way,@Query("timeliness") String timeliness,
                                   @Query("hospitalFlag") String hospitalFlag,@Query("lock") String lock,@Query("behavior") String behavior,
                                   @Query("treatment") String treatment,@Query("transfer") String transfer,@Query("transferReason") String transferReason,
                                   @Query("transferHosId") String transferHosId,@Query("revovery") String revovery,@Query("revoveryHosId") String revoveryHosId,
                                   @Query("measure") String measure,@Query("management") String management,@Query("memo") String memo,@Query("isAndroid") boolean isAndroid);
}
