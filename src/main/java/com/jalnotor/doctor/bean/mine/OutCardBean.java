/*
 * Holds what the withdrawal screen needs: the default card's details, the current balance and the
 * doctor's cash rate, all read-only.
 */
package com.jalnotor.doctor.bean.mine;

/**
 * 提现到银行卡：默认卡、余额和手续费率
 */
public class OutCardBean {
    private String bankName;
    private String bankType;
    private String cardNo;
    private String cardholder;
    private double balance;
    /**
     * Kept as a double beside balance. This class applies no fee calculation itself, so any amount
     * after the fee is worked out by its caller.
     */
    private double doctorCashRate;

    public String getBankName() {
        return bankName;
    }

    public String getBankType() {
        return bankType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardholder() {
        return cardholder;
    }

    public double getBalance() {
        return balance;
    }

    public double getDoctorCashRate() {
        return doctorCashRate;
    }
}
