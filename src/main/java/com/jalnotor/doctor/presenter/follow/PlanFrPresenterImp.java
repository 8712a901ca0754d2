/*
 * Fetches a month's follow-up plans and one day's plans, and removes plans; each call returns its
 * Subscription so the caller can cancel it. Every call uses the stored token, a 20-second timeout,
 * a new worker thread and main-thread callbacks. The date or id argument is also handed to the
 * BaseSubscriber constructor along with the context.
 */
package com.jalnotor.doctor.presenter.follow;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.MonthPlanApi;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.bean.follow.MonthPlanBean;
import com.jalnotor.doctor.bean.login.OneDayPlan;
import com.jalnotor.doctor.module.follow.view.PlanFragmentTimeView;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlanFrPresenterImp implements PlanFrPresenter {
    private PlanFragmentTimeView view;
    String token;
    MonthPlanApi api;

    public PlanFrPresenterImp(PlanFragmentTimeView view) {
        this.api = APIManager.sRetrofit.create(MonthPlanApi.class);
        this.view = view;
        // Read once at construction; a missing value gives "".
        this.token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    @Override
    public Subscription getMonthDate(String startDate, String endDate) {
      // Returning the Subscription lets the caller unsubscribe, after which no callback reaches
      // the view.
      return   api.getMonthPlan(token, startDate, endDate)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<MonthPlanBean>>>(view.getContext(), startDate) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<MonthPlanBean>> root, Object tag) {
                        if (root.getCode() == 1) {
                            // The list is paired with tag.toString(), and a code other than 1
                            // shows the server message instead. Success here does not call
                            // networkComplete; only failure does.
                            view.setMonth(root.getResult(), tag.toString());
                        } else {
                            ToastUtil.showToast(view.getContext(), root.getMsg());
                        }
                    }
                });
    }

    @Override
    public Subscription getDayPlan(String time) {
       return api.getOneDayPlan(token, time)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<OneDayPlan>>>(view.getContext(), time) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);

                    }

                    @Override
                    public void succeed(Root<List<OneDayPlan>> bean, Object tag) {
                        if (bean.getCode() == 1) {
                            // Follows the same pattern as getMonthDate: the list is paired with
                            // tag.toString(), and a code other than 1 shows a toast without
                            // calling networkComplete.
                            view.setOneDayPal(bean.getResult(), tag.toString());
                        } else {
                            ToastUtil.showToast(view.getContext(), bean.getMsg());
                        }
                    }

                });
    }

    @Override
    public Subscription removePlan( String followupId) {
       return api.removePlan(token, followupId)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<DefBean>>(view.getContext(), followupId) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);

                    }

                    @Override
                    public void succeed(Root<DefBean> defBeanRoot, Object tag) {

                        // root.getCode() is not checked here, so any reply that reaches succeed is
                        // treated as a completed removal.
                        view.networkComplete(tag);
                        view.removePlanSucceed();
                    }

                });
    }
}
