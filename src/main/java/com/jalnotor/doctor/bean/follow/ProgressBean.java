/*
 * Carries one follow-up progress record, mostly as public fields, and maps its coded way, sex and
 * completion flag to fixed Chinese display labels. It is Serializable, so every field travels with
 * it when it is serialized.
 */
package com.jalnotor.doctor.bean.follow;

import com.jalnotor.doctor.widget.selector.TextUtil;

import java.io.Serializable;

public class ProgressBean implements Serializable {
    public String id;
    public String patientId;
    public String itemId;
    public String name;
    public int yes_count,count,age;
    private int way,sex;
    public String duration,actionDate,reason,followupDateFact,followupDate;
    public boolean achieveFlag;

    public String getSex() {
        // Only 1 maps to 男; every other value, including the default 0, gives 女.
        return 1 == sex ? "男":"女";
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String surname() {
        // Returns the first character of name as an initial, or null when TextUtil.isEmpty reports
        // name as empty.
        return TextUtil.isEmpty(name) ? null : name.substring(0, 1);
    }

    public String getWay() {
        String wayStr = "";
        // Codes 0, 1 and 2 map to the video, phone and face-to-face labels; any other code,
        // including negatives, falls through to 其他.
        switch (way){
            case 0:
                wayStr = "视频";
                break;
            case 1:
                wayStr = "电话";
                break;
            case 2:
                wayStr = "面对面";
                break;
            default:
                wayStr = "其他";
                break;

        }
        return wayStr;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public String getAchieveFlagText(){
        return achieveFlag?"已完成":"未完成";
    }
}
