package com.jalnotor.doctor.bean.service;

/**
 * 视频日程表格中一个单元格的日期；表格目前不读取其字段
 */
public class CustomDate {
}
