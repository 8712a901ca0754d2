/*
 * Declares one Retrofit POST call that sends the search text under the query key like, along with
 * the token, start and limit, and returns SearchPatientBean entries.
 */
package com.jalnotor.doctor.api.follow;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.SearchPatientBean;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 搜索病人
 */
public interface SearchPatientAPI {
    @POST("DocFollowupAPI/likePatientInfo")
    Observable<Root<List<SearchPatientBean>>> search(@Query("token") String token, @Query("like") String text, @Query("start") String start, @Query("limit") String limit);
}
