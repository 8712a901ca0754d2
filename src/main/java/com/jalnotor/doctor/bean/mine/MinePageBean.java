/*
 * Holds the data for a doctor's home page: name, hospital, department, position, intro and skills
 * strings, an attention status, evaluation figures, and two lists. evalList carries AllCommentBean
 * comment entries, and list carries TypeListBean rows that each pair a type code with an on/off
 * switch and a price. All accessors are plain getters and setters with no checks, so missing
 * values surface as null or zero.
 */
package com.jalnotor.doctor.bean.mine;

import java.util.List;

public class MinePageBean {

    private String deptName;
    private String positionName;
    private String avatarUrl;
    private String hospName;
    private String intro;
    private int attentionStatus;
    /**
     * positiveFeedback is a string, not a number, so any arithmetic on it needs parsing by the
     * caller; evalNum is an int, and nothing ties it to the size of evalList.
     */
    private String positiveFeedback;
    private int evalNum;
    private String skills;
    private String doctorName;
    private String doctorId;
    private List<AllCommentBean> evalList;
    private List<TypeListBean> list;
    /**
     * Both consulting counts are also strings, unlike the int evalNum.
     */
    private String videoConsultingNum;
    private String photoConsultingNum;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public int getEvalNum() {
        return evalNum;
    }

    public void setEvalNum(int evalNum) {
        this.evalNum = evalNum;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPositiveFeedback() {
        return positiveFeedback;
    }

    public void setPositiveFeedback(String positiveFeedback) {
        this.positiveFeedback = positiveFeedback;
    }

    public List<AllCommentBean> getEvalList() {
        return evalList;
    }

    public void setEvalList(List<AllCommentBean> evalList) {
        this.evalList = evalList;
    }

    public List<TypeListBean> getList() {
        return list;
    }

    public void setList(List<TypeListBean> list) {
        this.list = list;
    }

    public String getVideoConsultingNum() {
        return videoConsultingNum;
    }

    public void setVideoConsultingNum(String videoConsultingNum) {
        this.videoConsultingNum = videoConsultingNum;
    }

    public String getPhotoConsultingNum() {
        return photoConsultingNum;
    }

    public void setPhotoConsultingNum(String photoConsultingNum) {
        this.photoConsultingNum = photoConsultingNum;
    }

    /**
     * This is a non-static inner class: each instance keeps a reference to an enclosing
     * MinePageBean, and code elsewhere can create one only through an outer instance, as outer.new
     * TypeListBean().
     */
    public class TypeListBean {

        private int type;
        private boolean serviceSwitch;
        /**
         * userPrice is a whole int; this class does not fix its unit.
         */
        private int userPrice;

        public int getUserPrice() {
            return userPrice;
        }

        public void setUserPrice(int userPrice) {
            this.userPrice = userPrice;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isServiceSwitch() {
            return serviceSwitch;
        }

        public void setServiceSwitch(boolean serviceSwitch) {
            this.serviceSwitch = serviceSwitch;
        }
    }
}
