/*
 * Declares the Retrofit endpoints for sign-in and onboarding: login, registration, user checks,
 * verification codes, password reset, and saving the profile sent for certification. The lookup
 * calls chain through their IDs: getCityIdByName yields a cityId for getHospListByCityId, and a
 * hospital's ID feeds getDeptList. saveApproveProfile then takes hospId, deptId and positionId
 * values of these kinds. userType is an int in login and register but a String in checkUser and
 * forgotPassword.
 */
package com.jalnotor.doctor.api;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.login.CityIdBean;
import com.jalnotor.doctor.bean.login.DeptBean;
import com.jalnotor.doctor.bean.login.HospitalBean;
import com.jalnotor.doctor.bean.login.LoginBean;
import com.jalnotor.doctor.bean.login.PositionBean;
import com.jalnotor.doctor.bean.login.VerifyCodeBean;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every method returns an RxJava Observable of Root; calls declared with a raw Root carry no typed
 * payload.
 */
public interface LoginAPI {

    /**
     * 登录
     */
    @GET("DocAccountAPI/login")
    Observable<Root<LoginBean>> login(
            @Query("loginDevice") int loginDevice,
            @Query("mobile") String mobile,
            @Query("password") String password,
            @Query("userType") int userType,
            @Query("uuid") String uuid
    );

    /**
     * 注册
     */
    @POST("AccountAPI/register")
    Observable<Root> register(
            @Query("mobile") String mobile,
            @Query("password") String password,
            @Query("verifyCode") String verifyCode,
            @Query("userType") int userType,
            @Query("uuid") String uuid,
            @Query("loginDevice") int loginDevice
    );


    /**
     * 检测用户是否已经注册
     */
    @GET("AccountAPI/checkUser")
    Observable<Root> checkUser(
            @Query("mobile") String mobile,
            @Query("userType") String userType
    );

    /**
     * 发送验证码
     */
    @GET("AccountAPI/sendCode")
    Observable<Root<VerifyCodeBean>> sendCode(
            @Query("mobile") String mobile
    );

    /**
     * 保存个人信息
     */
    @POST("DocAccountAPI/saveApproveProfile")
    Observable<Root> saveApproveProfile(
            @Query("token") String token,
            @Query("doctorName") String doctorName,
            @Query("hospId") String hospId,
            @Query("deptId") String deptId,
            @Query("positionId") String positionId,
            @Query("deptTel") String deptTel,
            @Query("certId") String certId
    );

    /**
     * 提交认证
     */
    @GET("DocAccountAPI/updateApproveStatus")
    Observable<Root> updateApproveStatus(
            @Query("token") String token
    );

    /**
     * 获取职位列表
     */
    @GET("DocAccountAPI/getPotisionList")
    Observable<Root<PositionBean>> getPotisionList();

    /**
     * 获取城市ID
     */
    @GET("CommonAPI/getCityIdByName")
    Observable<Root<CityIdBean>> getCityIdByName(
            @Query("cityName") String cityName
    );

    /**
     * 获取医院
     */
    @GET("DocAccountAPI/getHospListByCityId")
    Observable<Root<HospitalBean>> getHospListByCityId(
            @Query("token") String token,
            @Query("cityId") String cityId
    );

    /**
     * Lists departments for one hospital, so a hospId from the hospital list must be known first.
     * saveUserDefineDept returns a single DeptListBean, the same type as these entries.
     */
    @GET("DocAccountAPI/getDeptList")
    Observable<Root<DeptBean>> getDeptList(
            @Query("token") String token,
            @Query("hospId") String hospId
    );

    /**
     * 自定义科室
     */
    @GET("DocAccountAPI/saveUserDefineDept")
    Observable<Root<DeptBean.DeptListBean>> saveUserDefineDept(
            @Query("token") String token,
            @Query("id") String id,
            @Query("deptName") String deptName
    );

    /**
     * Adds a hospital by name under a cityId and returns one HospListBean, the same entry type
     * getHospListByCityId returns.
     */
    @GET("DocAccountAPI/saveUserDefineHospital")
    Observable<Root<HospitalBean.HospListBean>> saveUserDefineHospital(
            @Query("token") String token,
            @Query("cityId") String cityId,
            @Query("hospName") String hospName
    );

    /**
     * Takes no token; the request is tied to the account only by mobile, verifyCode and userType.
     */
    @POST("AccountAPI/forgotPassword")
    Observable<Root> forgotPassword(
            @Query("mobile") String mobile,
            @Query("verifyCode") String verifyCode,
            @Query("newPassword") String newPassword,
            @Query("userType") String userType
    );

    /**
     * The Java parameter skillNames is sent under the query name skillName.
     */
    @POST("DocAccountAPI/saveUserDefineSkill")
    Observable<Root> saveUserDefineSkill(@Query("token") String token, @Query("skillName") String skillNames);
}
