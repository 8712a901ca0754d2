/*
 * Callback contract through which a psychological assessment screen receives its TestBean data.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.TestBean;

public interface PsychologicalAssessmentView extends BaseView {

    void getData(TestBean data);
}
