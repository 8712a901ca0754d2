/*
 * The help page content, held as a list of question and answer pairs.
 */
package com.jalnotor.doctor.bean.mine;

import java.util.List;

/**
 * 帮助：问答列表
 */
public class HelpBean {
    private List<HelpListBean> helpList;

    public List<HelpListBean> getHelpList() {
        return helpList;
    }

    /**
     * One help entry: the question text and its answer text.
     */
    public static class HelpListBean {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
