/*
 * Holds the hot topic list; each entry carries only its topic name, and the discovery page reuses
 * the same entry type.
 */
package com.jalnotor.doctor.bean.circle;

import java.util.List;

/**
 * 全部热门话题
 */
public class HotTopicsBean {
    private List<HotListBean> hotList;

    public List<HotListBean> getHotList() {
        return hotList;
    }

    public static class HotListBean {
        private String topicName;

        public String getTopicName() {
            return topicName;
        }
    }
}
