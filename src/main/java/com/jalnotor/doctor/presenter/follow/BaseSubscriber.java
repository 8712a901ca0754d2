/*
 * Shared Rx subscriber that sorts every network outcome into one of two callbacks, succeed or
 * failure, after handling transport errors and server codes in one place.
 */
package com.jalnotor.doctor.presenter.follow;

import android.content.Context;
import android.util.Log;

import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.LoginUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import rx.Subscriber;

/**
 * 通用的网络请求回调处理，可以封装整个项目的网络处理特点，例如：token过期
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private Context context;
    /**
     * Passed back to both callbacks; it stays null when the one-argument constructor is used, as
     * every presenter here does.
     */
    private Object tag;
    private final String TAG="BaseSubscriber";
    public BaseSubscriber(Context context, Object tag) {
        this.context=context;
        this.tag=tag;
    }

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    public abstract void failure(Object tag);

    public abstract void succeed(T response, Object tag);

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The empty-string concatenation keeps a null message from reaching Log.e directly; it is
        // logged as "null".
        Log.e(TAG, "" + e.getMessage());
        ToastUtil.showNetworkError(context);
        failure(tag);
    }

    @Override
    public void onNext(T t) {
        // Only Root responses are routed, and any other value fires neither callback. Code 422
        // clears stored login data, shows a toast, calls failure, then opens LoginActivity; any
        // other code except 1 shows the server msg and calls failure; only code 1 calls succeed.
        if (t instanceof Root){
            // 422: token expired
            if (422==((Root) t).getCode()){
                LoginUtils.removeSP(context);
                ToastUtil.showToast(context, "登录已过期");
                failure(tag);
                IntentUtil.gotoActivity(context, LoginActivity.class);
            }else if (((Root) t).getCode()!=1){
                ToastUtil.showToast(context,((Root) t).getMsg());
                failure(tag);
            }else {
                succeed(t,tag);
            }

        }
    }

}
