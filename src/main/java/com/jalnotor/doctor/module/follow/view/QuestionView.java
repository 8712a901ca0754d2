/*
 * Callback contract through which a question screen receives its QuestionListBean data.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.QuestionListBean;

public interface QuestionView extends BaseView {

    void getData(QuestionListBean data);
}
