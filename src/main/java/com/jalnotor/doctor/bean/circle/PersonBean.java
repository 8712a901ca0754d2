/*
 * Holds one person in a circle list: id, nickname, department position, avatar URL, and a follow
 * state kept as a string rather than a boolean.
 */
package com.jalnotor.doctor.bean.circle;

/**
 * 圈子里的人（推荐、关注、粉丝）
 */
public class PersonBean {
    private String userId;
    private String nickName;
    private String deptPosition;
    private String avatarUrl;
    /**
     * "0" means not followed.
     */
    private String attentionStatus;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDeptPosition() {
        return deptPosition;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }
}
