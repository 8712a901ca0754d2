/*
 * Caches the patient details that the message list shows. userId, name, avatarUrl and sex are
 * public fields, and only age goes through a getter and setter.
 */
package com.jalnotor.doctor.bean.follow;

/**
 * 消息列表里缓存的患者信息
 */
public class MsgPatientInfoBean {
    public String userId;
    public String name;
    public String avatarUrl;
    public int sex;
    private int age;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
