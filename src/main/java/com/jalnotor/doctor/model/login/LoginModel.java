/*
 * Declares the network operations behind login and registration: sign-in, sending a verification
 * code, registering, checking a user, resetting a password, and the lookups and saves used to fill
 * in and approve a doctor's profile. Every method returns an RxJava Observable of a Root wrapper;
 * some are typed with a payload bean and some are raw.
 */
package com.jalnotor.doctor.model.login;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.login.CityIdBean;
import com.jalnotor.doctor.bean.login.DeptBean;
import com.jalnotor.doctor.bean.login.HospitalBean;
import com.jalnotor.doctor.bean.login.LoginBean;
import com.jalnotor.doctor.bean.login.PositionBean;
import com.jalnotor.doctor.bean.login.VerifyCodeBean;
import com.jalnotor.doctor.bean.mine.FilesBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface LoginModel {
    Observable<Root<LoginBean>> login(int loginDevice, String mobile, String password, String uuid);

    Observable<Root<VerifyCodeBean>> sendCode(String mobile);

    Observable<Root> register(String mobile, String password, String verificationCode,
                              int userType, String uuid, int loginDevice);

    Observable<Root> checkUser(String mobile);

    Observable<Root> forgotPassword(String mobile, String verificationCode, String password);

    Observable<Root<CityIdBean>> getCityIdByName(String cityName);

    Observable<Root<HospitalBean>> getHospListByCityId(String token, String cityId);

    Observable<Root<DeptBean>> getDeptList(String token, String hospitalId);

    /**
     * Takes no token, unlike the hospital and department lookups that follow the city lookup.
     */
    Observable<Root<PositionBean>> getPotisionList();

    Observable<Root<FilesBean>> upload(String token, RequestBody files);

    //修改个人信息
    Observable<Root> saveApproveProfile(String token, String name, String cityHospitalId, String deptName,
            String position, String deptTel, String skillsType);

    //完成实名认可后更新实名状态
    Observable<Root> updateApproveStatus(String token);

    /**
     * Returns the saved hospital as a single HospListBean entry, whereas getHospListByCityId
     * returns the whole HospitalBean.
     */
    Observable<Root<HospitalBean.HospListBean>> saveUserDefineHospital(String token, String cityId, String cityName);

    Observable<Root<DeptBean.DeptListBean>> saveUserDefineDept(String token, String name, String hospitalId);

    Observable<Root> saveUserDefineSkill(String token, String skillName);
}
