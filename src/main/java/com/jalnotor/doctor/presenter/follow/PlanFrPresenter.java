/*
 * Declares follow-up plan calls that each return a Subscription the caller can cancel.
 */
package com.jalnotor.doctor.presenter.follow;

import rx.Subscription;

public interface PlanFrPresenter {
    Subscription getMonthDate(String startDay, String endDay);

    Subscription getDayPlan(String startDay);

    Subscription removePlan(String ids);
}
