/*
 * Holds the doctor's personal profile: names, phone, hospital, department, introduction, avatar
 * and a skill list, all read-only.
 */
package com.jalnotor.doctor.bean.mine;

import java.util.List;

/**
 * 医生个人资料
 */
public class DocProfileBean {
    private String doctorName;
    private String nickName;
    private String mobile;
    private String hospName;
    private String deptName;
    private String intro;
    private String avatarUrl;
    /**
     * Uses SkillsBean.SkillListBean, a type outside this file, instead of ProfieBean's nested
     * skill type. The two skill shapes are therefore separate types and cannot be assigned to one
     * another.
     */
    private List<SkillsBean.SkillListBean> skillList;

    public String getDoctorName() {
        return doctorName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHospName() {
        return hospName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getIntro() {
        return intro;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public List<SkillsBean.SkillListBean> getSkillList() {
        return skillList;
    }
}
