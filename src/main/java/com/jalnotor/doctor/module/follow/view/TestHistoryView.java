/*
 * Callback contract delivering test history results together with whether further results remain.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.TestHistoryBean;

import java.util.List;

public interface TestHistoryView extends BaseView {

    void setData(List<TestHistoryBean.TestHistoryResult> list, boolean isMore);
}
