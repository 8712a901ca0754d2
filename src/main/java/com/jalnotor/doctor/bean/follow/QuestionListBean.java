/*
 * Holds the question list of one scale as a single list of nested QuesListBean entries, read only
 * through getters.
 */
package com.jalnotor.doctor.bean.follow;

import java.util.List;

/**
 * 量表的题目列表
 */
public class QuestionListBean {
    private List<QuesListBean> quesList;

    public List<QuesListBean> getQuesList() {
        return quesList;
    }

    /**
     * One question of a scale. seqNo is its position number, and its choices stay unparsed in
     * options until a caller turns them into QuesDetialBean items.
     */
    public static class QuesListBean {
        private int seqNo;
        private String quesTitle;
        /**
         * The options as JSON text, a list of QuesDetialBean.
         */
        private String options;

        public int getSeqNo() {
            return seqNo;
        }

        public String getQuesTitle() {
            return quesTitle;
        }

        public String getOptions() {
            return options;
        }
    }
}
