/*
 * Implements LoginModel by forwarding each call to a Retrofit service built from the shared
 * APIManager.sRetrofit: upload goes to FileAPI and every other call goes to LoginAPI. No scheduler
 * or timeout is attached here, so threading and time limits are left to whoever subscribes. A few
 * calls add fixed arguments that the caller never supplies.
 */
package com.jalnotor.doctor.model.login;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.FileAPI;
import com.jalnotor.doctor.api.LoginAPI;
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

public class LoginModelImp implements LoginModel {
    /**
     * Both services are created when the instance is constructed, so APIManager.sRetrofit must
     * already be set by then; a null reference there makes the constructor throw a
     * NullPointerException.
     */
    private LoginAPI loginAPI = APIManager.sRetrofit.create(LoginAPI.class);
    private FileAPI fileAPI = APIManager.sRetrofit.create(FileAPI.class);

    @Override
    public Observable<Root<LoginBean>> login(int loginDevice, String mobile, String password, String uuid) {
        // Inserts the constant 1 as the fourth argument, between password and uuid, so the
        // LoginAPI method takes one more parameter than this one.
        return loginAPI.login(loginDevice, mobile, password, 1, uuid);
    }

    @Override
    public Observable<Root<VerifyCodeBean>> sendCode(String mobile) {
        return loginAPI.sendCode(mobile);
    }

    @Override
    public Observable<Root> register(String mobile, String password, String verificationCode, int userType, String uuid, int loginDevice) {
        // Arguments keep the interface order, with mobile first and loginDevice last, and reach
        // LoginAPI unchanged.
        return loginAPI.register(mobile, password, verificationCode, userType, uuid, loginDevice);
    }

    @Override
    public Observable<Root> checkUser(String mobile) {
        // Adds the fixed string "1" after the mobile number; forgotPassword does the same, so
        // callers cannot vary that value.
        return loginAPI.checkUser(mobile, "1");
    }

    @Override
    public Observable<Root> forgotPassword(String mobile, String verificationCode, String password) {
        return loginAPI.forgotPassword(mobile, verificationCode, password, "1");
    }

    @Override
    public Observable<Root<CityIdBean>> getCityIdByName(String cityName) {
        return loginAPI.getCityIdByName(cityName);
    }

    @Override
    public Observable<Root<HospitalBean>> getHospListByCityId(String token, String cityId) {
        return loginAPI.getHospListByCityId(token, cityId);
    }

    @Override
    public Observable<Root<DeptBean>> getDeptList(String token, String hospitalId) {
        return loginAPI.getDeptList(token, hospitalId);
    }

    @Override
    public Observable<Root<PositionBean>> getPotisionList() {
        return loginAPI.getPotisionList();
    }

    @Override
    public Observable<Root<FilesBean>> upload(String token, RequestBody files) {
        // This is the only call routed to FileAPI, and the multipart body is sent exactly as the
        // caller built it.
        return fileAPI.upload(token, files);
    }

    @Override
    public Observable<Root> saveApproveProfile(String token, String name, String cityHospitalId, String deptName, String position,
            String deptTel, String skillsType) {
        return loginAPI.saveApproveProfile(token, name, cityHospitalId, deptName, position, deptTel, skillsType);
    }

    @Override
    public Observable<Root> updateApproveStatus(String token) {
        return loginAPI.updateApproveStatus(token);
    }

    @Override
    public Observable<Root<HospitalBean.HospListBean>> saveUserDefineHospital(String token, String cityId, String cityName) {
        return loginAPI.saveUserDefineHospital(token, cityId, cityName);
    }

    @Override
    public Observable<Root<DeptBean.DeptListBean>> saveUserDefineDept(String token, String name, String hospitalId) {
        return loginAPI.saveUserDefineDept(token, name, hospitalId);
    }

    @Override
    public Observable<Root> saveUserDefineSkill(String token, String skillName) {
        return loginAPI.saveUserDefineSkill(token, skillName);
    }
}
