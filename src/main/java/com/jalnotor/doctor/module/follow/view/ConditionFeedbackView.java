/*
 * Callback contract that delivers a list of condition feedback results to its screen.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.ConditionFeedbackBean;

import java.util.List;

public interface ConditionFeedbackView extends BaseView {

    void setResult(List<ConditionFeedbackBean> results);
}
