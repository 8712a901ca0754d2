/*
 * Callback contract for a screen that receives a list of patient-reported condition feedback
 * entries through setDate.
 */
package com.jalnotor.doctor.module.follow.info.view;

import com.jalnotor.doctor.bean.follow.PatientReportedListBean;
import com.jalnotor.doctor.module.follow.view.BaseView;

import java.util.List;

public interface PatientConditionFeedbackListView extends BaseView {

    void setDate(List<PatientReportedListBean> list);
}
