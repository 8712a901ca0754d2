/*
 * One page of assessment history. It pairs the page's records with a flag saying whether this page
 * is the last one, so a paging caller can tell whether to request more.
 */
package com.jalnotor.doctor.bean.follow;

import java.util.List;

/**
 * 测评历史，分页
 */
public class TestHistoryBean {
    private List<TestHistoryResult> list;
    /**
     * Set for the final page only. isLastPage() returns it unchanged, so a caller holding an empty
     * list can still tell the end from a page still to come.
     */
    private boolean isLastPage;

    public List<TestHistoryResult> getList() {
        return list;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * One past assessment. Unlike TestResultBean, which holds the score as a double, this record
     * keeps score as text, so it must be parsed before any arithmetic.
     */
    public static class TestHistoryResult {
        private String testName;
        private String createDate;
        private String score;
        private String estimateDesc;
        private String testMobile;

        public String getTestName() {
            return testName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getScore() {
            return score;
        }

        public String getEstimateDesc() {
            return estimateDesc;
        }

        public String getTestMobile() {
            return testMobile;
        }
    }
}
