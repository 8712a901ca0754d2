/*
 * Serializable detail of one condition-feedback record: its period, memo, answered questions and
 * medicines. Each Problem carries its chosen answerId together with the full list of Answer
 * options.
 */
package com.jalnotor.doctor.bean.follow;

import java.io.Serializable;
import java.util.List;

/**
 * 病情反馈详情Bean
 */

public class ConditionFeedbackDetails implements Serializable {
    public String startTime;
    public String endTime;
    /**
     * The flag is a String here but a boolean in ConditionFeedbackBean.
     */
    public String flag;
    public String id;
    public String patientId;
    public String doctorId;
    public String recordTime;
    public boolean look;
    public String memo;
    public List<Problem> info;
    public List<Medicine> medicine;

    public static class Medicine implements Serializable {
        public String name;
        public String time;
        public String dosage;
    }

    public static class Problem implements Serializable {
        public String id;
        public String matter;
        public String answerId;
        public List<Answer> answerInfo;
    }

    public static class Answer implements Serializable {
        public String id;
        public String answer;
    }
}
