/*
 * Holds one past follow-up entry, and its way and dangerLevel fields are converted when they are
 * set or read.
 */
package com.jalnotor.doctor.bean.follow;

import android.text.TextUtils;

import com.jalnotor.doctor.utils.FollowUpUtils;

/**
 * 类描述:随访历史bean
 */

public class FollowUpHistoryBean {
    public String startTime;//手术时间
    public String endTime;
    public String id;//计划ID
    /**
     * 随访方式
     */
    private int way;

    public String getWay() {
        return FollowUpUtils.getWay(way);
    }

    public void setWay(int way) {
        this.way = way;
    }

    /**
     * -1为无级别
     */
    private int dangerLevel = -1;

    public int getDangerLevel() {
        return dangerLevel;
    }

    /**
     * Null or empty text stores -1, meaning no level; otherwise Integer.valueOf parses the text,
     * so "2" gives 2, and non-numeric text throws NumberFormatException.
     */
    public void setDangerLevel(String dangerLevel) {
        if (TextUtils.isEmpty(dangerLevel))
            this.dangerLevel = -1;
        else this.dangerLevel = Integer.valueOf(dangerLevel);
    }

    public int illinessLevel;
    public String followupDateFact;
    public String itemId;
}
