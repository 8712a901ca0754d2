/*
 * One bank card. It implements Serializable so a card can be handed to another screen as an extra.
 * Every field is an int or a String, so it serializes as it stands.
 */
package com.jalnotor.doctor.bean.mine;

import java.io.Serializable;

/**
 * 银行卡，作为 Serializable 在页面间传递
 */
public class CardBean implements Serializable {
    /**
     * The card's int key. It is the only non-text field on the card.
     */
    private int id;
    private String bankName;
    private String bankType;
    private String cardNo;
    private String cardholder;

    public int getId() {
        return id;
    }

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
}
