/*
 * Carries the header figures of a user's circle page: followed, post and fan counts, plus avatar,
 * nickname and a follow status, all as plain fields with getters and setters.
 */
package com.jalnotor.doctor.bean.circle;

public class CircleHeaderBean {


    /**
     * attentionNum : 0
     * forumNum : 0
     * nickName : 游客
     * fansNum : 0
     * attentionStatus : 0
     */

    private int attentionNum;
    /**
     * The counts default to 0 when absent.
     */
    private int forumNum;
    private int fansNum;
    private String avatarUrl;
    private String nickName;
    /**
     * Kept as a String while the counts are ints, so the sample value 0 from the header comment
     * arrives as the text "0" and must be compared as a string.
     */
    private String attentionStatus;

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getForumNum() {
        return forumNum;
    }

    public void setForumNum(int forumNum) {
        this.forumNum = forumNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }
}
