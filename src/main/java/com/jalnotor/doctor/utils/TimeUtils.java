/*
 * Formats millisecond timestamps and Dates with SimpleDateFormat patterns, parses date strings,
 * and compares calendar dates with today. Each formatter and parser is created per call in the
 * default locale and time zone, and day differences come from millisecond gaps divided by ONE_DAY.
 * Months passed as ints are zero-based, as in Calendar; the string helpers convert from one-based
 * text.
 */
package com.jalnotor.doctor.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    private static long ONE_DAY = 1000 * 60 * 60 * 24 ;

    public static String dayAndMonth(long time) {
        return getFormatDate(new Date(time), "M月d日");
    }

    public static String monthDayHourMinutes(long time) {
        // "HH:mm" is 24-hour with zero padding. For example, 14:05 formats as
        // "14:05".
        return getFormatDate(new Date(time), "M月d日 HH:mm");
    }

    public static String timeStr(long time) {
        return getFormatDate(new Date(time), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getFormatDate(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String dateString = formatter.format(date);
        return dateString;
    }

    public static Date str2time(String time) {
        return str2time(time, "yyyy-MM-dd");
    }

    /**
     * Returns null when the text does not match the format, after printing the stack trace, so
     * callers must check for null.
     */
    public static Date str2time(String time, String format) {
        SimpleDateFormat fmt = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = fmt.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getWhatDay(long time) {
        return getWhatDay(new Date(time));
    }

    public static String getWhatDay(Date date) {
        // EEE yields the short weekday name in the default locale.
        return getFormatDate(date, "EEE");
    }


    /**
     * 获取当前日期
     */
    public static int[] today() {
        int[] time = new int[3];
        Calendar cal = Calendar.getInstance();
        time[0] = cal.get(Calendar.YEAR);
        // Index 1 holds the zero-based month, 0 for January.
        time[1] = cal.get(Calendar.MONTH);
        time[2] = cal.get(Calendar.DAY_OF_MONTH);
        return time;
    }

    /**
     * 获取当前日期
     *
     * @return eg. 2017-12-04
     */
    public static String todayString() {
        return getFormatDate(new Date(), "yyyy-MM-dd");
    }

    /**
     * 是否是今天
     * @param today eg. 2017-12-04
     * @return true or false
     */
    public static boolean isToday(String today) {
        if (!TextUtils.isEmpty(today)) {
            // Fixed substring positions require a yyyy-MM-dd prefix; shorter text throws
            // StringIndexOutOfBoundsException, and the month is made zero-based before comparing.
            String year = today.substring(0, 4);
            String month = today.substring(5, 7);
            String day = today.substring(8, 10);
            return isToday(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day));
        }
        return false;
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(int year, int month, int day) {
        return compareToday(year, month, day) == 0;
    }

    /**
     * 比较是日期
     *
     * @return 1：是明天。0：是今天。-1：是昨天
     */
    public static int compareToday(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        long thisTime = calendar.getTimeInMillis();
        calendar.set(year, month, day);
        long time = calendar.getTimeInMillis();
        // set keeps the current time of day, so the gap is a whole number of days; one day ahead
        // gives 86400000 / ONE_DAY = 1.
        long between_days = (time - thisTime) / ONE_DAY;
        return (int)between_days;
    }

    /**
     * 获取时间，今日的时间不显示年月日
     *
     * @return eg:16:24
     */
    public static String getTodayTime(String date) {
        // Null or text shorter than 10 characters is returned unchanged.
        if (date != null && date.length() >= 10) {
            String[] list = date.substring(0, 10).split("-");
            Calendar calendar = Calendar.getInstance();
            // now and the target share the same time of day, so subtracting their day counts gives
            // the calendar-day distance; a positive value means the date is in the past.
            long now = calendar.getTimeInMillis() / ONE_DAY;
            calendar.set(Integer.valueOf(list[0]), Integer.valueOf(list[1]) - 1, Integer.valueOf(list[2]));
            long time = calendar.getTimeInMillis() / ONE_DAY;
            long differenceValue = now - time;
            if (differenceValue == 0) {
                // Today's text longer than 16 characters is taken to carry a time at positions 11
                // to 16, so yyyy-MM-dd 16:24:00 becomes 16:24.
                if (date.length() > 16) {
                    date = date.substring(11, 16);
                } else {
                    date = "今天";
                }
            } else if (differenceValue == 1) {
                date = "昨天";
            } else if (differenceValue == 2) {
                date = "前天";
            } else if (differenceValue == -1) {
                date = "明天";
            } else if (differenceValue == -2) {
                date = "后天";
            } else {
                // More than two days either way keeps only the date part, the first 10 characters.
                date = date.substring(0, 10);
            }
        }
        return date;
    }
}
