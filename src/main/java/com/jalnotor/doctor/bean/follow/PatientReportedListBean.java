/*
 * Holds one reported entry with an id, a flag, and start and end time strings, and turns those
 * strings into display text and a date check. getEndTime and getFirstDay swap every hyphen for a
 * slash, while isThisWeek parses endTime through TimeUtils.str2time and compares it with the
 * current clock.
 */
package com.jalnotor.doctor.bean.follow;

import android.text.TextUtils;

import com.jalnotor.doctor.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class PatientReportedListBean {
    public String id;
    public String startTime;
    public boolean flag;
    private String endTime;
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000, which fits in int arithmetic
     * before being widened to long.
     */
    private long ONE_DAY = 24 * 60 * 60 * 1000;

    @Override
    public String toString() {
        return "PatientReportedListBean{" +
                "id='" + id + '\'' +
                ", startTime='" + startTime + '\'' +
                ", flag=" + flag +
                ", endTime='" + endTime + '\'' +
                ", ONE_DAY=" + ONE_DAY +
                '}';
    }

    public String getEndTime()
    {
        // endTime must be set before this is called; each '-' becomes '/'.
        return endTime.replace("-","/");
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }
    public String getFirstDay(){
        return startTime.replace("-","/");
    }

    public boolean isThisWeek(){
        boolean isThisWeek = false;
        // A null or empty endTime skips parsing, and the method returns false.
        if (!TextUtils.isEmpty(this.endTime)) {
            Date data = TimeUtils.str2time(this.endTime);
            long time = data.getTime() - ONE_DAY;
            Date startData = new Date(time);

            Calendar cal = Calendar.getInstance();// 当前日期
            long nowTime = cal.getTimeInMillis();
            // Integer division truncates toward zero, so an end time less than a day in the past
            // still yields 0 and counts as true. For example, 12 hours ago gives -43,200,000 /
            // 86,400,000 = 0 (true), while 25 hours ago gives -1 (false).
            long howDay = (data.getTime() - nowTime) / (ONE_DAY);
            if (0 <= howDay) {
                isThisWeek = true;
            }
        }
        return isThisWeek;
    }



}
