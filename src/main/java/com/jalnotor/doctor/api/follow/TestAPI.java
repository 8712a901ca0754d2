package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.QuestionListBean;
import com.jalnotor.doctor.bean.follow.TestBean;
import com.jalnotor.doctor.bean.follow.TestHistoryBean;
import com.jalnotor.doctor.bean.follow.TestResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 心理测试API
 */
public interface TestAPI {
    /*获取量表列表*/
    @GET("MentalTestAPI/getTestPaperList")
    Observable<Root<TestBean>> getTestPaperList(@Query("token") String token);
    /*获取量表题目列表*/
    @GET("MentalTestAPI/getQuesList")
    Observable<Root<QuestionListBean>> getQuesList(@Query("token") String token,@Query("testId") String testId);
    /*保存量表测评成绩*/
    @GET("MentalTestAPI/saveTestResult")
    Observable<Root<TestResultBean>> saveTestResult(@Query("token") String token, @Query("testId") String testId, @Query("score") String score, @Query("answer") String answer,@Query("testName") String testName,@Query("testMobile") String testMobile);
    /*测试结果列表*/
    @GET("MentalTestAPI/testResultList")
    Observable<Root<TestHistoryBean>> testResultList(@Query("token") String token, @Query("pageNum") String pageNum);
}
