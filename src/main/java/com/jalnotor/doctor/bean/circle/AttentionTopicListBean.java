/*
 * Holds one entry of a followed-topics feed as a serializable set of plain fields with getters and
 * setters and no logic. The poster's avatarUrl, nickName and userId sit beside a matching forward*
 * set that describes the forwarding user. Int flags record forward, comment, collect and upvote
 * state for the entry. Attached pictures are kept as a list of the inner ImgListBean type, and
 * each one holds a single picture path.
 */
package com.jalnotor.doctor.bean.circle;

import java.io.Serializable;
import java.util.List;

/**
 * @description:关注话题的各个方面实体类
 */
public class AttentionTopicListBean implements Serializable {
    /**
     * topicContent : 话题内容1
     * id : 1－－－-话题ID
     * forwardStatus : 0--是否被转发 0未被转发，1被转发（预留）
     * comment : 这是一条评论
     */
    private String avatarUrl;//-------话题图标路径
    private String topicContent; //-------话题内容
    private String nickName; //-------昵称
    private String comment;//----评论
    private String createDate;//----创建时间
    /**
     * Unlike the int status fields below, this flag is a String, so it must be compared as text
     * such as "1", not as a number.
     */
    private String isForward;//--是否有转发 1有转发，0无转发
    private String isKnowledge;
    /**
     * The int fields from here down to upvoteStatus default to 0 when never set; for
     * forwardStatus, the header comment reads 0 as not forwarded.
     */
    private int id;//-----话题ID
    private int forwardStatus;//-----转发状态
    private int evalStatus;//-----评论状态
    private int collectStatus;//-----收藏状态
    private int upvoteStatus;//-----点赞状态
    /**
     * forwardAvatarUrl, forwardNickName and forwardUserId describe the forwarding user, just as
     * avatarUrl, nickName and userId describe the poster.
     */
    private String forwardAvatarUrl;//-------转发图标地址
    private String forwardNickName;//-------转发昵称
    private String forwardUserId;//-------转发人ID
    private String userId;//-------用户ID
    /**
     * Stays null until it is set, so code that iterates over the pictures needs a null check.
     */
    private List<ImgListBean> imgList; //图片实体类


    public String getForwardUserId() {
        return forwardUserId;
    }

    public void setForwardUserId(String forwardUserId) {
        this.forwardUserId = forwardUserId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getForwardAvatarUrl() {
        return forwardAvatarUrl;
    }

    public void setForwardAvatarUrl(String forwardAvatarUrl) {
        this.forwardAvatarUrl = forwardAvatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getForwardNickName() {
        return forwardNickName;
    }

    public void setForwardNickName(String forwardNickName) {
        this.forwardNickName = forwardNickName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsForward() {
        return isForward;
    }

    public void setIsForward(String isForward) {
        this.isForward = isForward;
    }

    public int getForwardStatus() {
        return forwardStatus;
    }

    public void setForwardStatus(int forwardStatus) {
        this.forwardStatus = forwardStatus;
    }

    public int getEvalStatus() {
        return evalStatus;
    }

    public void setEvalStatus(int evalStatus) {
        this.evalStatus = evalStatus;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public int getUpvoteStatus() {
        return upvoteStatus;
    }

    public void setUpvoteStatus(int upvoteStatus) {
        this.upvoteStatus = upvoteStatus;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this bean.
     */
    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public String getIsKnowledge() {
        return isKnowledge;
    }

    public void setIsKnowledge(String isKnowledge) {
        this.isKnowledge = isKnowledge;
    }

    /**
     * 图片实体类
     */
    public class ImgListBean implements Serializable {
        /**
         * ImgListBean is a non-static inner class, so each instance is bound to an enclosing
         * AttentionTopicListBean, and serializing one also writes out that enclosing bean.
         */
        private String topicPic;

        public String getTopicPic() {
            return topicPic;
        }

        public void setTopicPic(String topicPic) {
            this.topicPic = topicPic;
        }
    }
}
