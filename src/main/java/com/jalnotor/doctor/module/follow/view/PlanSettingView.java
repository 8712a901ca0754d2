/*
 * Callback contract that loads a patient plan list into a settings screen and reports a successful
 * save.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.PatientPlanBean;

import java.util.List;

public interface PlanSettingView extends BaseView {

    void setData(List<PatientPlanBean> list);

    void saveSucceed();
}
