/*
 * Lists the psychological assessment scales as nested TestListBean entries, each exposed read-only
 * through getters.
 */
package com.jalnotor.doctor.bean.follow;

import java.util.List;

/**
 * 心理测评量表列表
 */
public class TestBean {
    private List<TestListBean> testList;

    public List<TestListBean> getTestList() {
        return testList;
    }

    /**
     * One scale in the list. id is the int key for the scale, testCount is a plain count, and
     * testIcon is the icon reference as text.
     */
    public static class TestListBean {
        private int id;
        private String title;
        private String description;
        private int testCount;
        private String testIcon;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getTestCount() {
            return testCount;
        }

        public String getTestIcon() {
            return testIcon;
        }
    }
}
