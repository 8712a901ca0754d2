/*
 * One entry in the balance history: the amount, the amount left, the date and an int trade type,
 * all read-only.
 */
package com.jalnotor.doctor.bean.mine;

/**
 * 余额明细的一条记录
 */
public class InBean {
    private double money;
    private double leftMoney;
    private String createDate;
    /**
     * 1 top-up, 2 text consult, 3 video consult, 4 long-term consult, 5 refund, 6 withdrawal.
     */
    private int tradeType;

    public double getMoney() {
        return money;
    }

    public double getLeftMoney() {
        return leftMoney;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getTradeType() {
        return tradeType;
    }
}
