/*
 * Holds a patient list response: patientInfo rows of Patient, and a stateList of StateListBean
 * entries that each tie a doctor_id and a patient_id to is_photo and is_tv switches. Both lists
 * are plain fields with getters and setters, and nothing here links the two lists to each other.
 */
package com.jalnotor.doctor.bean.follow;

import java.util.List;

public class PatientList {


    private List<StateListBean> stateList;
    private List<Patient> patientInfo;

    public List<StateListBean> getStateList() {
        return stateList;
    }

    @Override
    public String toString() {
        // String concatenation prints a null list as "null", while a non-null list prints each
        // element's toString, so the fields of every Patient and StateListBean appear in full.
        return "PatientList{" +
                "stateList=" + stateList +
                ", patientInfo=" + patientInfo +
                '}';
    }

    public void setStateList(List<StateListBean> stateList) {
        this.stateList = stateList;
    }

    public List<Patient> getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(List<Patient> patientInfo) {
        this.patientInfo = patientInfo;
    }

    /**
     * Besides the two switches, each entry carries its own id, a delFlag and a createDate string.
     */
    public static class StateListBean {
        private String doctor_id;
        /**
         * is_photo and is_tv match the pair of flags in PatientInfoBean.TvAndPhone.
         */
        private boolean is_photo;
        private String patient_id;
        private boolean is_tv;
        private int id;
        private boolean delFlag;
        private String createDate;

        @Override
        public String toString() {
            return "StateListBean{" +
                    "doctor_id='" + doctor_id + '\'' +
                    ", is_photo=" + is_photo +
                    ", patient_id='" + patient_id + '\'' +
                    ", is_tv=" + is_tv +
                    ", id=" + id +
                    ", delFlag=" + delFlag +
                    ", createDate='" + createDate + '\'' +
                    '}';
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        /**
         * The boolean accessors add an is prefix to the is_ field name, which gives isIs_photo and
         * isIs_tv.
         */
        public boolean isIs_photo() {
            return is_photo;
        }

        public void setIs_photo(boolean is_photo) {
            this.is_photo = is_photo;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public boolean isIs_tv() {
            return is_tv;
        }

        public void setIs_tv(boolean is_tv) {
            this.is_tv = is_tv;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isDelFlag() {
            return delFlag;
        }

        public void setDelFlag(boolean delFlag) {
            this.delFlag = delFlag;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
