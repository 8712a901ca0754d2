/*
 * Holds the outcome of one assessment: a numeric score plus the evaluation text and advice text,
 * all read-only.
 */
package com.jalnotor.doctor.bean.follow;

/**
 * 测评结果
 */
public class TestResultBean {
    private double score;
    private String estimateDesc;
    private String advice;

    public double getScore() {
        return score;
    }

    public String getEstimateDesc() {
        return estimateDesc;
    }

    public String getAdvice() {
        return advice;
    }
}
