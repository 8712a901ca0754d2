/*
 * One review a patient left for the doctor: the reviewer's name and avatar, the text, the date and
 * a star rating.
 */
package com.jalnotor.doctor.bean.mine;

/**
 * 患者对医生的一条评价
 */
public class AllCommentBean {
    private String nickName;
    private String avatarUrl;
    private String content;
    private String createDate;
    /**
     * A float, so ratings such as 4.5 keep their fraction.
     */
    private float serviceStar;

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public float getServiceStar() {
        return serviceStar;
    }
}
