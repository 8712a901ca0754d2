/*
 * Declares three Retrofit POST calls. The first queries a range bounded by startDay and endDay and
 * returns MonthPlanBean entries. The second queries one days value and returns OneDayPlan entries.
 * The third removes records by ids.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.bean.follow.MonthPlanBean;
import com.jalnotor.doctor.bean.login.OneDayPlan;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MonthPlanApi {
    /* 获取计划 */
    @POST("DocFollowupAPI/findMonths")
    Observable<Root<List<MonthPlanBean>>> getMonthPlan(@Query("token") String token, @Query("startDay") String startDay, @Query("endDay") String endDay);

    @POST("DocFollowupAPI/findMonthsByDaysInfo")
    Observable<Root<List<OneDayPlan>>> getOneDayPlan(@Query("token") String token, @Query("days") String days);

    /**
     * ids is a single string, so several records must be packed into it in whatever form the
     * server reads. The reply is only a Root of DefBean.
     */
    @POST("DocFollowupAPI/deletePatientRecord")
    Observable<Root<DefBean>> removePlan(@Query("token") String token, @Query("ids") String ids);
}
