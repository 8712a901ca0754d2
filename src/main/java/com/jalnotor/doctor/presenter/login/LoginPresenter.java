/*
 * Declares the login-flow presenter: login, registration, code sending, password reset and user
 * checks, plus city, department and position lookups, saving user-defined hospitals, departments
 * and skills, and approval profile upload.
 */
package com.jalnotor.doctor.presenter.login;

import android.content.Context;
import android.net.Uri;

import com.jalnotor.doctor.bean.login.CheckBean;

public interface LoginPresenter {
    void getCityIdByName(String province, String city);

    void getDeptList(String cityId, String hospitalId);

    void saveUserDefineHospital(String cityId, String hospitalname, String address);

    void saveUserDefineDept(String cityId, String hospitalId, String deptName);

    void login(int isLoginPassword, String phone, String code, String deviceId);

    void register(String phone, String code, String password, int sex, String name, int job);

    void sendCode(String phone);

    void forgotPassword(String phone, String code, String password);

    void getPotisionList();

    void checkUser(String phone);

    void saveUserDefineSkill(String cityId, String skillName);

    /**
     * The only method here that takes an image Uri and a Context along with the check data.
     */
    void saveApproveProfile(Uri imageUrl, CheckBean cb, Context context);

    void updateApproveStatus(String status);
}
