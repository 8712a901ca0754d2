/*
 * Callback contract through which a follow-up history screen receives a list of
 * FollowUpHistoryBean records via addItems.
 */
package com.jalnotor.doctor.module.follow.info.view;

import com.jalnotor.doctor.bean.follow.FollowUpHistoryBean;
import com.jalnotor.doctor.module.follow.view.BaseView;

import java.util.List;

public interface FollowUpHistoryView extends BaseView {

    void addItems(List<FollowUpHistoryBean> items);
}
