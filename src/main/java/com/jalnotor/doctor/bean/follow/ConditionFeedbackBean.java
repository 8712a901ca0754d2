/*
 * Holds one condition-feedback record and derives display dates from its end date: the end date in
 * slash form, a first day six days earlier, and whether the end has not yet passed.
 */
package com.jalnotor.doctor.bean.follow;

import android.text.TextUtils;

import com.jalnotor.doctor.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 病情反馈Bean
 */

public class ConditionFeedbackBean {
    public int sex;
    public int age;
    public String id;
    public String name;
    public boolean look;
    public boolean flag;
    public String startTime;
    private String endTime;
    private long ONE_DAY = 1000 * 60 * 60 * 24;

    public String getSexName() {
        return sex == 1 ? "男" : "女";
    }

    public String getEndTime() {
        return endTime.replace("-", "/");
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFirstDay() {
        String firstDay = null;
        if (!TextUtils.isEmpty(endTime)) {
            Date day = TimeUtils.str2time(endTime, "yyyy-MM-dd");
            // Going back six days gives a seven-day span counted inclusively; for example, an end
            // date on a Sunday yields the Monday of that week.
            long time = day.getTime() - ONE_DAY * 6;
            firstDay = TimeUtils.getFormatDate(new Date(time), "yyyy/MM/dd");
        }
        return firstDay;
    }

    public boolean isThisWeek() {
        boolean isThisWeek = false;
        if (!TextUtils.isEmpty(endTime)) {
            Date day = TimeUtils.str2time(endTime);//区间结束时间
            long time = day.getTime() - ONE_DAY;//区间结束时间的前一天
            Date declareDay = new Date(time);//区间结束时间的前一天
            Calendar calendar = Calendar.getInstance();//设置日历为当前日期
            // Integer division truncates toward zero, so an end 12 hours in the past gives 0 and
            // still counts as this week, while an end 30 hours in the past gives -1.
            time = (day.getTime() - calendar.getTimeInMillis()) / ONE_DAY;
            isThisWeek = time >= 0;
        }
        return isThisWeek;
    }
}
