/*
 * Declares what the follow-up result entry screen needs from its presenter. Three calls without
 * arguments load the hospital, medical-institution and rehabilitation-facility lists for its
 * pickers. One save call carries every form field as a String. Because all of save's parameters
 * share one type, the compiler cannot catch swapped arguments.
 */
package com.jalnotor.doctor.presenter.follow;

/**
 * 随访结果录入：三个机构列表的选择器数据，以及提交结果
 */
public interface FollowUpResultInputPresenter {

    void getHospital();

    void getMedicalInstitution();

    void getRehabilitationFacility();

    void save(String id, String patientId, String danger, String illiness, String symptom, String selfControl, String sleep, String diet, String personal, String housework, String product, String learning, String social, String medicineTake, String medicineJson, String compliance, String adr, String check, String cbc, String liverFunction, String ecg, String other, String effect, String hospitalId, String way, String timeliness, String hospitalFlag, String lock, String behavior, String treatment, String transfer, String transferReason, String transferHosId, String revovery, String revoveryHosId, String measure, String management, String memo);
}
