/*
 * Holds one collected post for display: author fields, text content, a creation date string,
 * status values stored as ints, and an image list. A second set of forward-prefixed fields carries
 * another author's id, name, avatar, type and status alongside the main ones. Every member is a
 * plain getter or setter with no checks or conversion, so null, empty or out-of-range values pass
 * through exactly as given.
 */
package com.jalnotor.doctor.bean.mine;

import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;

import java.util.List;

public class CollectBean {
    private int id;
    private String avatarUrl;
    private String nickName;
    private String topicContent;
    /**
     * The status fields are raw ints; nothing here limits them to a set of values, so their
     * meaning is left to the code that reads them.
     */
    private int evalStatus;
    private int collectStatus;
    private int upvoteStatus;
    private String userId;
    /**
     * isKnowledge and isForward are strings rather than booleans, so callers must compare their
     * text themselves.
     */
    private String isKnowledge;
    private String isForward;
    private String forwardNickName;
    private int forwardStatus;
    private String forwardAvatarUrl;
    private int forwardUserType;
    private String createDate;
    private String forwardUserId;
    /**
     * Reuses the image element type from AttentionTopicListBean, so images in both beans share one
     * shape; getImgList returns the stored list, which is null until set.
     */
    private List<AttentionTopicListBean.ImgListBean> imgList;

    private String comment;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIsKnowledge() {
        return isKnowledge;
    }

    public void setIsKnowledge(String isKnowledge) {
        this.isKnowledge = isKnowledge;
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

    public String getIsForward() {
        return isForward;
    }

    public void setIsForward(String isForward) {
        this.isForward = isForward;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public int getForwardUserType() {
        return forwardUserType;
    }

    public void setForwardUserType(int forwardUserType) {
        this.forwardUserType = forwardUserType;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public List<AttentionTopicListBean.ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<AttentionTopicListBean.ImgListBean> imgList) {
        this.imgList = imgList;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
