/*
 * Turns integer codes from follow-up records into Chinese display labels and works out an age in
 * whole years from a birthday string. Each mapper is an independent switch or conditional with no
 * shared state. Every mapper except getWay returns an empty string for a code it does not list,
 * while getWay labels unknown codes as 其他. birthdayToAge measures against the device's current
 * date from Calendar.
 */
package com.jalnotor.doctor.utils;

import java.util.Calendar;

public class FollowUpUtils {

    /**
     * Code 0 reads as 否 and 1 as 是; any other value, including a negative one, gives an empty
     * string.
     */
    public static String toUseFlag(int useFlag) {
        switch (useFlag) {
            case 0:
                return "否";
            case 1:
                return "是";
            default:
                return "";
        }
    }

    /**
     * Codes 0 to 2 have their own labels, and every other value, not just 3, falls to 其他, so an
     * unset or bad code shows that label rather than a blank.
     */
    public static String getWay(int way) {
        switch (way) {
            case 0:
                return "视频";
            case 1:
                return "电话";
            case 2:
                return "面对面";
            default:
                return "其他";
        }
    }

    public static String toSex(int sex) {
        return sex == 0 ? "女" : sex == 1 ? "男" : "";
    }

    /**
     * Code 14 is the explicit 其他 entry, so an out-of-range code, which gives an empty string,
     * stays distinguishable from a deliberate choice of that label.
     */
    public static String toRelation(int relation) {
        switch (relation) {
            case 0:
                return "父亲";
            case 1:
                return "母亲";
            case 2:
                return "丈夫";
            case 3:
                return "妻子";
            case 4:
                return "爷爷";
            case 5:
                return "奶奶";
            case 6:
                return "外公";
            case 7:
                return "外婆";
            case 8:
                return "儿子";
            case 9:
                return "女儿";
            case 10:
                return "哥哥";
            case 11:
                return "姐姐";
            case 12:
                return "弟弟";
            case 13:
                return "妹妹";
            case 14:
                return "其他";
            default:
                return "";
        }
    }

    public static String toCulture(int culture) {
        switch (culture) {
            case 0:
                return "文盲";
            case 1:
                return "半文盲";
            case 2:
                return "小学";
            case 3:
                return "初中";
            case 4:
                return "高中/技校/中专";
            case 5:
                return "大学";
            case 6:
                return "大学以上";
            default:
                return "";
        }
    }

    public static String toOnTube(int status) {
        switch (status) {
            case 0:
                return "在管";
            case 1:
                return "非在管";
            case 2:
                return "失访";
            case 3:
                return "回原籍";
            case 4:
                return "死亡";
            default:
                return "";
        }
    }

    /**
     * Codes 0 through 21 are looked up one by one; values outside that range give an empty string.
     */
    public static String toDiagnosis(int diagnosis) {
        switch (diagnosis) {
            case 0:
                return "精神分裂症";
            case 1:
                return "分裂情感性障碍";
            case 2:
                return "持久的妄想性障碍（偏执性精神病）";
            case 3:
                return "双相（情感）障碍";
            case 4:
                return "癫痫所致精神障碍";
            case 5:
                return "精神发育迟滞伴发精神障";
            case 6:
                return "非六大类精神病";
            case 7:
                return "Asperger综合征";
            case 8:
                return "残留型精神分裂症";
            case 9:
                return "单纯型精神分裂症";
            case 10:
                return "多动性品行障碍";
            case 11:
                return "多动性障碍";
            case 12:
                return "分离[转换]性障碍)(癔症)";
            case 13:
                return "分裂情感性障碍";
            case 14:
                return "分裂情感性障碍,未特定";
            case 15:
                return "分裂情感性障碍,抑郁型";
            case 16:
                return "1";
            case 17:
                return "2";
            case 18:
                return "3";
            case 19:
                return "4";
            case 20:
                return "5";
            case 21:
                return "6";
            default:
                return "";
        }
    }

    /**
     * This scale starts at 1, so code 0 gives an empty string just like any unknown level.
     */
    public static String toIllinessLevel(int illinessLevel) {
        switch (illinessLevel) {
            case 1:
                return "不稳定";
            case 2:
                return "基本稳定";
            case 3:
                return "稳定";
            default:
                return "";
        }
    }

    /**
     * Expects at least three dash-separated numeric parts, year first; fewer parts throw
     * ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException.
     */
    public static int birthdayToAge(String birthday) {
        String[] list = birthday.split("-");
        int year = Integer.valueOf(list[0]);
        // The month stays one-based here, which is why it is compared with Calendar.MONTH + 1
        // below.
        int month = Integer.valueOf(list[1]);
        int day = Integer.valueOf(list[2]);
        Calendar calendar = Calendar.getInstance();
        int age = (calendar.get(Calendar.YEAR) - year);
        // Takes one year off if this year's birthday has not come yet: with birthday month 5, day
        // 10, today month 5, day 9 and a year difference of 24, the months are equal and 9 < 10,
        // so the result is 23; on day 10 it stays 24.
        if (calendar.get(Calendar.MONTH) + 1 < month || calendar.get(Calendar.MONTH) + 1 == month && calendar.get(Calendar.DATE) < day) {
            age--;
        }
        return age;
    }
}
