/*
 * Holds the data for the personal centre home screen: identity fields, counts of topics, follows,
 * fans and cards, and the balance.
 */
package com.jalnotor.doctor.bean.mine;

/**
 * 个人中心首页数据
 */
public class HomeDataBean {
    private String userId;
    private String doctorName;
    private String positionName;
    private String mobile;
    private String avatarUrl;
    /**
     * topicNum, attenttionNum, fansNum and cardNum are plain int counts that default to 0 and are
     * shown as they arrive.
     */
    private int topicNum;
    private int attenttionNum;
    private int fansNum;
    private int cardNum;
    /**
     * A double here, while AccountBean keeps its balance as a float, so code copying one into the
     * other must convert explicitly.
     */
    private double balance;

    public String getUserId() {
        return userId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public int getAttenttionNum() {
        return attenttionNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getCardNum() {
        return cardNum;
    }

    public double getBalance() {
        return balance;
    }
}
