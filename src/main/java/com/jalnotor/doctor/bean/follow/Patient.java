/*
 * Holds one patient row of a follow-up list, with a flag for whether the row is selected. Display
 * helpers turn coded fields into text through FollowUpUtils, format the age, and take the first
 * character of the name. sex and age start at -1, so an unset value can be told apart from a real
 * one.
 */
package com.jalnotor.doctor.bean.follow;

import android.text.TextUtils;

import com.jalnotor.doctor.utils.FollowUpUtils;

import java.util.List;

/**
 * 患者
 */

public class Patient {
    public boolean isItemChecked;//选择标志
    public int sex = -1;
    public int age = -1;
    public String name;
    public String mobile;
    public String address; //患者地址
    public String upperFactDate;//最近随访日期
    public String limitDate;//随访上限日期
    public int diagnosis;//诊断
    public int dangerLevel;//危险级别
    public int illinessLevel;//病情级别
    public String patientId;
    /**
     * Each FollowUpDate wraps one date string, and the list stays null until it is set.
     */
    public List<FollowUpDate> followupDate;

    @Override
    public String toString() {
        // Prints every field, including the nested list; FollowUpDate has no toString of its own,
        // so its entries print in Object's default class-and-hash form.
        return "Patient{" +
                "sex=" + sex +
                ", age=" + age +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", diagnosis=" + diagnosis +
                ", dangerLevel=" + dangerLevel +
                ", illinessLevel=" + illinessLevel +
                ", address='" + address + '\'' +
                ", upperFactDate='" + upperFactDate + '\'' +
                ", limitDate='" + limitDate + '\'' +
                ", isItemChecked=" + isItemChecked +
                ", patientId='" + patientId + '\'' +
                ", followupDate=" + followupDate +
                '}';
    }

    public String getUpperFactDate() {
        return upperFactDate;
    }

    public void setUpperFactDate(String upperFactDate) {
        this.upperFactDate = upperFactDate;
    }

    public String getLimitDate() {
        return limitDate;
    }

    public void setLimitDate(String limitDate) {
        this.limitDate = limitDate;
    }

    /**
     * sexText and getSexName return the same FollowUpUtils.toSex result.
     */
    public String sexText() {
        return FollowUpUtils.toSex(sex);
    }

    public String getAgeStr() {
        // A negative age, including the default -1, gives an empty string, while 35 gives "35岁".
        return age >= 0 ? (age + "岁") : "";
    }

    /**
     * 性别
     */
    public String getSexName() {
        return FollowUpUtils.toSex(sex);
    }

    /**
     * 名字的第一个字
     */
    public String surname() {
        // Takes the first UTF-16 char of the name, and a null or empty name gives null.
        return TextUtils.isEmpty(name) ? null : name.substring(0, 1);
    }

    public String getIllinessLevelName() {
        return FollowUpUtils.toIllinessLevel(illinessLevel);
    }

    public List<FollowUpDate> getFollowupDate() {
        return followupDate;
    }

    public void setFollowupDate(List<FollowUpDate> followupDate) {
        this.followupDate = followupDate;
    }

    public static class FollowUpDate {
        public String followupDate;
    }
}
