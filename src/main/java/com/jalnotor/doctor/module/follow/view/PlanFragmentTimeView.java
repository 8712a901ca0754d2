/*
 * Callback contract for a plan screen that receives one day's plans with a billingAt string, month
 * plan entries with a second string, and plan-removal success.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.MonthPlanBean;
import com.jalnotor.doctor.bean.login.OneDayPlan;

import java.util.List;

public interface PlanFragmentTimeView extends BaseView {

    void setOneDayPal(List<OneDayPlan> list, String billingAt);

    void setMonth(List<MonthPlanBean> list, String ttt);

    void removePlanSucceed();
}
