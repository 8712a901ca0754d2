/*
 * Holds one short knowledge item for a list: its id, title, description and icon URL, each read
 * through a getter.
 */
package com.jalnotor.doctor.bean.circle;

/**
 * 小知识列表项
 */
public class LittleBean {
    private int id;
    private String title;
    private String classDesc;
    private String iconUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getClassDesc() {
        return classDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
