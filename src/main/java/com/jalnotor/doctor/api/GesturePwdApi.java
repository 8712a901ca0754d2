/*
 * Checks a gesture password by POSTing the token and password as query parameters and returns a
 * DefBean result.
 */
package com.jalnotor.doctor.api;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface GesturePwdApi {
    /**
     * 手势密码登录
     */
    @POST("CommonAPI/userIsPassword")
    Observable<Root<DefBean>> gesture(
            @Query("token") String token,
            @Query("password") String password
    );
}
