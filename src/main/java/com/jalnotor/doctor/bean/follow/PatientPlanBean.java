package com.jalnotor.doctor.bean.follow;

/**
 * 这个是患者的随访计划
 */

public class PatientPlanBean {
    /**
     * Links a patient to one plan id and its follow-up date, all kept as text.
     */
    public String patientId;//患者ID
    public String id;//计划ID
    public String followupDate;//随访日期
}
