package com.jalnotor.doctor.bean.mine;

/**
 * 个人中心资料（DocUserCenterAPI/profile）；目前没有代码读取其字段
 */
public class MineBean {
}
