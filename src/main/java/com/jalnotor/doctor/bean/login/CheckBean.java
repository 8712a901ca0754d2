/*
 * Carries the certification details a doctor fills in across several screens. Every field has a
 * getter and setter, so each screen can fill in its own part on the same object. The class
 * implements Serializable, which lets the whole object travel between screens as one extra; every
 * field is a String, so it serializes without extra work.
 */
package com.jalnotor.doctor.bean.login;

import java.io.Serializable;

/**
 * 提交认证资料的内容，在填写页面之间传递
 */
public class CheckBean implements Serializable {
    /**
     * Together with userId, this identifies the doctor on whose behalf the details are submitted.
     * The class does nothing beyond storing it.
     */
    private String token;
    private String userId;
    private String doctorName;
    /**
     * hospId, deptId and positionId are text, while HospitalBean, DeptBean and PositionBean expose
     * their ids as int. An id taken from one of those lists must be converted, e.g.
     * String.valueOf(12), before it is stored here.
     */
    private String hospId;
    private String deptId;
    private String positionId;
    private String deptTel;
    private String certId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHospId() {
        return hospId;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getDeptTel() {
        return deptTel;
    }

    public void setDeptTel(String deptTel) {
        this.deptTel = deptTel;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }
}
