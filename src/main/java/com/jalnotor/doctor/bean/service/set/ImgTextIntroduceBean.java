/*
 * Service introduction as questions and answers: code and msg, then a result whose helpList gives
 * each question with its answer text, in the order received.
 */
package com.jalnotor.doctor.bean.service.set;

import java.util.List;

/**
 * 服务介绍（问答），自带 code/msg/result
 */
public class ImgTextIntroduceBean {
    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Nothing here gives helpList a default, so it stays null unless filled.
         */
        private List<HelpListBean> helpList;

        public List<HelpListBean> getHelpList() {
            return helpList;
        }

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
}
