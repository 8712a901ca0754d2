/*
 * Callback contract for a follow-up result form that receives three separate HospitalBean lists:
 * hospitals, medical institutions and rehabilitation facilities.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.HospitalBean;

import java.util.List;

public interface FollowUpResultInputView extends BaseView {

    void showHospital(List<HospitalBean> list);

    void showMedicalInstitution(List<HospitalBean> list);

    void showRehabilitationFacility(List<HospitalBean> list);
}
