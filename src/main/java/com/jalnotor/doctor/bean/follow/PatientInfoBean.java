/*
 * Serializable patient summary whose getters smooth over missing data. Name and phone return empty
 * text for null. The street is built by joining the area parts. The video and message switches
 * read as false when no TvAndPhone is attached. sex, illinessLevel and diagnosis start at -1 for
 * unset.
 */
package com.jalnotor.doctor.bean.follow;

import android.text.TextUtils;

import com.jalnotor.doctor.utils.FollowUpUtils;

import java.io.Serializable;

/**
 * 患者信息
 */

public class PatientInfoBean implements Serializable {
    public int sex = -1;
    public int age;//年龄
    public String address;//地址------不能为空
    public String jie;
    public String qu;//区域
    public int illinessLevel = -1;//病情
    public int dangerLevel;//危险级别----不能为空
    public int diagnosis = -1;//诊断
    public String patientId;//患者ID
    public String limitCall;//患者随访限制------不能为空
    public String planTime;//计划时间
    public String avatarUrl;//患者头像路径
    public String she;
    public boolean reportFlag;
    /**
     * 患者每个月的消息总和
     */
    public int news;


    /**
     * 名字的第一个字
     */
    public String surname() {
        // A null or empty name gives null; otherwise the method returns the first char of the
        // name.
        return !TextUtils.isEmpty(name) && name.length() >= 1 ? name.substring(0, 1) : null;
    }

    /**
     * 性别名称
     */
    public String getSexName() {
        return FollowUpUtils.toSex(sex);
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    private String phone;//患者电话------不能为空

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String name;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 使用标志
     */
    private int useFlag;

    public String getUseFlag() {
        return FollowUpUtils.toUseFlag(useFlag);
    }

    public void setUseFlag(int useFlag) {
        this.useFlag = useFlag;
    }

    public String getStreet() {
        // Joins qu, jie and she in that order with no separator and skips null or empty parts; qu
        // "A", jie null and she "C" give "AC", and if all are empty the result is "".
        String street = "";
        if (!TextUtils.isEmpty(qu)) {
            street += qu;
        }
        if (!TextUtils.isEmpty(jie)) {
            street += jie;
        }
        if (!TextUtils.isEmpty(she)) {
            street += she;
        }
        return street;
    }

    private TvAndPhone tv_photo;

    public void setTv_photo(TvAndPhone tv_photo) {
        this.tv_photo = tv_photo;
    }

    public boolean isOpenNoVidio() {
        // isOpenNoVidio reads is_tv, while isOpenNoMsg reads is_photo.
        return tv_photo == null ? false : tv_photo.is_tv;
    }

    public boolean isOpenNoMsg() {
        return tv_photo == null ? false : tv_photo.is_photo;
    }

    public static class TvAndPhone {
        public boolean is_photo;
        public boolean is_tv;
    }

}
