/*
 * Callback contract that hands a single follow-up result to its screen.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.FollowUpResultBean;

public interface FollowUpResultView extends BaseView {

    void setResult(FollowUpResultBean result);
}
