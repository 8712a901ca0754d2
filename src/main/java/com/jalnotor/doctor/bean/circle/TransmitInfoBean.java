/*
 * Describes a forwarded item: its text, the original author's nickname and user id, an image URL,
 * and an int flag for whether an avatar is present.
 */
package com.jalnotor.doctor.bean.circle;

public class TransmitInfoBean {


    /**
     * topicContent : 话题叫楞加楞卡是
     */

    private String imgUrl;
    private String topicContent;
    private String nickName;
    private String forwardedUserId;
    //是否有头像
    private int isAvatar;

    public int getIsAvatar() {
        return isAvatar;
    }

    public void setIsAvatar(int isAvatar) {
        this.isAvatar = isAvatar;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getForwardedUserId() {
        return forwardedUserId;
    }

    public void setForwardedUserId(String forwardedUserId) {
        this.forwardedUserId = forwardedUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }


}
