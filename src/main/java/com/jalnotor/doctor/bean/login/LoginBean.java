/*
 * Holds the user details returned by login: the token and ids, name fields, the avatar address and
 * two int status codes. All of them are read-only.
 */
package com.jalnotor.doctor.bean.login;

/**
 * 登录返回的用户信息
 */
public class LoginBean {
    private String token;
    private String userId;
    private String mobile;
    /**
     * approveStatus and userType are raw int codes. This class gives them no meaning and checks no
     * range, so callers decide what each value stands for.
     */
    private int approveStatus;
    private String doctorName;
    private int userType;
    private String itemName;
    private String avatarUrl;
    private String realName;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getUserType() {
        return userType;
    }

    public String getItemName() {
        return itemName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getRealName() {
        return realName;
    }
}
