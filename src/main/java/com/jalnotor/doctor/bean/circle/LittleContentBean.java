/*
 * Holds a compact view of one topic: its id and text, its upvote and reply counts, and int flags
 * for whether the viewer has upvoted or collected it. It has getters and setters only.
 */
package com.jalnotor.doctor.bean.circle;

public class LittleContentBean {


    /**
     * id : 1
     * upvoteNum : 0
     * upvoteStatus : 0
     * topicContent : 无图转发
     * replyNum : 0
     * collectStatus : 0
     */

    private int id;
    private int upvoteNum;
    /**
     * upvoteStatus and upvoteNum are set independently and nothing here adjusts the count when the
     * status changes, so code that toggles an upvote must update both.
     */
    private int upvoteStatus;
    private String topicContent;
    private int replyNum;
    private int collectStatus;
    public int getUpvoteStatus() {
        return upvoteStatus;
    }

    public void setUpvoteStatus(int upvoteStatus) {
        this.upvoteStatus = upvoteStatus;
    }

    public int getUpvoteNum() {
        return upvoteNum;
    }

    public void setUpvoteNum(int upvoteNum) {
        this.upvoteNum = upvoteNum;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

}
