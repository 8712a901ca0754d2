/*
 * Pairs a days text with an int count.
 */
package com.jalnotor.doctor.bean.follow;

public class MonthPlanBean {
    public String days;
    public int count;
}
