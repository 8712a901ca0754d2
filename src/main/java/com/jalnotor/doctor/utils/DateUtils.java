package com.jalnotor.doctor.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 视频咨询日程与播放进度用到的日期工具。Dates are "yyyy-MM-dd" strings. A week runs Sunday to
 * Saturday; week 1 of a year is the week holding January 1, so late December can be week 53.
 */
public class DateUtils {

    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /**
     * 毫秒转成 "分:秒"，如 125000 → "02:05"
     */
    public static String MS2minute(long ms) {
        long seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 今天，如 "2017-12-04"
     */
    public static String getNowTime() {
        return TimeUtils.todayString();
    }

    /**
     * 当前时间 "HH:mm"
     */
    public static String getTimeForHour() {
        return TimeUtils.getFormatDate(new Date(), "HH:mm");
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * date 与 nowTime 的时间戳差（毫秒）：大于 0 为以后的日子，0 为同一天，小于 0 为过去。
     */
    public static long getTimeCuo(String nowTime, String date) {
        return TimeUtils.str2time(date).getTime() - TimeUtils.str2time(nowTime).getTime();
    }

    /**
     * 时间段（如 "08:00-9:00,10:00-11:00"）转成 ConsultDateView 的格子序号 col + row * 7，
     * 08 点为第 0 行、22 点为第 14 行。Returns null when no period falls in those rows.
     */
    public static List<Integer> getPositon(int col, String period) {
        List<Integer> positions = new ArrayList<>();
        for (String time : period.split(",")) {
            int colon = time.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            int row = Integer.parseInt(time.substring(0, colon).trim()) - 8;
            if (row >= 0 && row < 15) {
                positions.add(col + row * 7);
            }
        }
        return positions.isEmpty() ? null : positions;
    }

    /**
     * 今天在本年的第几周
     */
    public static int getWeekIndexOfYear() {
        Calendar today = Calendar.getInstance();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(today.get(Calendar.YEAR), Calendar.JANUARY, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        return (today.get(Calendar.DAY_OF_YEAR) - 1 + offset) / 7 + 1;
    }

    /**
     * year 年第 week 周的 7 天，从周日到周六。A week past the end of the year runs on into the
     * next one.
     */
    public static List<String> getWeekVideoSchedule(int year, int week) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK) + (week - 1) * 7);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(TimeUtils.getFormatDate(calendar.getTime(), "yyyy-MM-dd"));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * "2017-12-04" → "4"
     */
    public static String getDay(String date) {
        return String.valueOf(Integer.parseInt(date.substring(8, 10)));
    }

    /**
     * "2017-12-04" → "十二月"
     */
    public static String getMonthofChinese(String date) {
        return MONTHS[Integer.parseInt(date.substring(5, 7)) - 1];
    }
}
