package com.jalnotor.doctor.bean.mine;

/**
 * 分享内容（ServiceSetAPI.getShareContentByType）；目前没有代码读取其字段
 */
public class ShareBean {
}
