package com.jalnotor.doctor.bean.mine;

/**
 * 我的账户：余额和银行卡数
 */
public class AccountBean {
    /**
     * A float, because the withdrawal screens read the forwarded "money" extra with getFloatExtra.
     */
    private float balance;
    private int cardNum;

    public float getBalance() {
        return balance;
    }

    public int getCardNum() {
        return cardNum;
    }
}
