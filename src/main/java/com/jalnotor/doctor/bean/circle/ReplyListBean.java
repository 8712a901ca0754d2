/*
 * Holds one comment or repost under a topic: the poster's nickname and avatar, the text, and the
 * creation date as a string.
 */
package com.jalnotor.doctor.bean.circle;

/**
 * 话题的评论或转发
 */
public class ReplyListBean {
    private String nickName;
    private String avatarUrl;
    private String comment;
    private String createDate;

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateDate() {
        return createDate;
    }
}
