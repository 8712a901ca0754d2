/*
 * Holds a topic's forward, reply and upvote counts as plain ints, readable through getters only,
 * with no setters to change them.
 */
package com.jalnotor.doctor.bean.circle;

/**
 * 话题的转发、评论、点赞数
 */
public class TopicStatusBean {
    private int forwardNum;
    private int replyNum;
    private int upvoteNum;

    public int getForwardNum() {
        return forwardNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getUpvoteNum() {
        return upvoteNum;
    }
}
