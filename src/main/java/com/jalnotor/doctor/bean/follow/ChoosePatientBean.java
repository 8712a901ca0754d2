package com.jalnotor.doctor.bean.follow;

import com.jalnotor.doctor.widget.selector.TextUtil;

/**
 * 这个是分组筛选  按条件选择 的信息
 *
 */

public class ChoosePatientBean {
    public String patientId;//患者ID
    public String name;//名字
    public int sex;//1.男，2.女
    public int age;//年龄
    public String phone;//电话
    public String followupDate;//随访日期
    public String address;//地址

    public String qu;//区域
    public String jie;//区域
    public String she;//区域


    public String limitDate;//随访上限日期
    public int diagnosis;//诊断
    public int illnessLevel;//级别
    public int dangerLevel;//危险级别

    /**
     * Any value other than 1 reads as 女, including 0 when sex was never set.
     */
    public String getSex() {
        return sex == 1 ? "男" : "女";
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String shi;


    /**
     * 名字的第一个字
     */
    public String sruname() {
        // Returns null for a null or empty name. Otherwise returns its first char.
        return TextUtil.isEmpty(name) ? null : name.substring(0, 1);
    }
}
