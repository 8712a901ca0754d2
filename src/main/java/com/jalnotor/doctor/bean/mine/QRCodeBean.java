/*
 * Holds the doctor's QR code address together with the avatar and nickname shown beside it.
 */
package com.jalnotor.doctor.bean.mine;

/**
 * 我的二维码
 */
public class QRCodeBean {
    private String QRCodeUrl;
    private String avatarUrl;
    private String nickName;

    public String getQRCodeUrl() {
        return QRCodeUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
