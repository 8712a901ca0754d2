/*
 * Callback contract that delivers the details of one condition feedback survey to its screen.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.ConditionFeedbackDetails;

public interface PatientConditionFeedbackView extends BaseView {

    void setResult(ConditionFeedbackDetails survey);
}
