/*
 * Holds the figures for a cash-out screen: the payAcount and payName strings, a balance, two
 * rates, three fee limits and a binding flag. Rates and balance are doubles while the fee limits
 * are ints, so comparisons between them promote the limits to double. Nothing here checks that
 * minCashFee stays below maxCashFee or that the balance covers a request; those rules belong to
 * the callers.
 */
package com.jalnotor.doctor.bean.mine;

public class OutBean {

    private String payAcount;
    private double doctorCashRate;
    private boolean isBindZfb;
    private int maxCashFee;
    private double balance;
    private int minCashFee;
    private String payName;
    private int minApplyCash;
    private double patientCashRate;

    public String getPayAcount() {
        return payAcount;
    }

    public void setPayAcount(String payAcount) {
        this.payAcount = payAcount;
    }

    public double getDoctorCashRate() {
        return doctorCashRate;
    }

    public void setDoctorCashRate(double doctorCashRate) {
        this.doctorCashRate = doctorCashRate;
    }

    /**
     * The getter name stacks the bean "is" prefix on a field that already starts with "is"; keep
     * it paired with setIsBindZfb if either is renamed.
     */
    public boolean isIsBindZfb() {
        return isBindZfb;
    }

    public void setIsBindZfb(boolean isBindZfb) {
        this.isBindZfb = isBindZfb;
    }

    public int getMaxCashFee() {
        return maxCashFee;
    }

    public void setMaxCashFee(int maxCashFee) {
        this.maxCashFee = maxCashFee;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getMinCashFee() {
        return minCashFee;
    }

    public void setMinCashFee(int minCashFee) {
        this.minCashFee = minCashFee;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getMinApplyCash() {
        return minApplyCash;
    }

    public void setMinApplyCash(int minApplyCash) {
        this.minApplyCash = minApplyCash;
    }

    public double getPatientCashRate() {
        return patientCashRate;
    }

    public void setPatientCashRate(double patientCashRate) {
        this.patientCashRate = patientCashRate;
    }
}
