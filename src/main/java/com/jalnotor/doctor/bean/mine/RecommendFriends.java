/*
 * Holds the share address used to recommend the app to friends.
 */
package com.jalnotor.doctor.bean.mine;

/**
 * 推荐给好友的分享内容
 */
public class RecommendFriends {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
