/*
 * Declares the patient basic-info presenter. It loads the record by patient id, saves every field
 * as a String in one update call, and loads picker lists, of which getCity, getAreaLevel2 and
 * getAreaLevel3 take an id.
 */
package com.jalnotor.doctor.presenter.follow.info;

/**
 * 患者基本信息：读取与保存，以及户籍（省、市）和三级街道选择器的数据
 */
public interface PatientBasicInfoPresenter {

    void getPatientBaseInfo(String patientId);

    void getAreaLevel1();

    void getAreaLevel2(String id);

    void getAreaLevel3(String id);

    void getProvince();

    void getCity(String provinceId);

    void update(String status, String patientId, String sex, String birthday, String culture, String diagnosis, String illinessLevel, String dangerLevel, String useFlag, String name, String guardianJson, String koseki, String street, String memo, String shi, String qu, String jie, String she);
}
