/*
 * One option of a scale question: its number label, its answer text and its score, which is a
 * double so it can hold fractional values.
 */
package com.jalnotor.doctor.bean.follow;

/**
 * 量表题目的一个选项
 */
public class QuesDetialBean {
    private String no;
    private String answer;
    private double score;

    public String getNo() {
        return no;
    }

    public String getAnswer() {
        return answer;
    }

    public double getScore() {
        return score;
    }
}
