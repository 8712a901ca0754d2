/*
 * Wraps Toast.makeText(...).show() for short and long messages; showNetworkError reuses the short
 * form with a fixed network-error prompt.
 */
package com.jalnotor.doctor.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showNetworkError(Context context) {
        showToast(context, "网络错误，请重试");
    }
}
