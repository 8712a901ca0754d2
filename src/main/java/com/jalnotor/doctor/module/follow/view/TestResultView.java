/*
 * Callback contract that hands a single TestResultBean to a test result screen.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.TestResultBean;

public interface TestResultView extends BaseView {

    void setData(TestResultBean data);
}
