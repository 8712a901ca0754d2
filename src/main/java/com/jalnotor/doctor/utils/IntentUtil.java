/*
 * Starts activities by class, with optional Bundle extras. The overloads without a Bundle delegate
 * to the Bundle variants. The finish variants start the target, then cast the context to Activity
 * and finish it, so they need an Activity context.
 */
package com.jalnotor.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class IntentUtil {

    public static void gotoActivity(Context context, Class<?> clazz) {
        gotoActivity(context, clazz, null);
    }

    public static void gotoActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires the new task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoActivityAndFinish(Context context, Class<?> clazz) {
        gotoActivity(context, clazz);
        ((Activity) context).finish();
    }

    public static void gotoActivityForResult(Activity activity, Class<?> clazz, int requestCode) {
        gotoActivityForResult(activity, clazz, null, requestCode);
    }

    public static void gotoActivityForResult(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 回到栈中已有的页面（其上的页面全部关闭）
     */
    public static void gotoActivityToTopAndFinish(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        // With CLEAR_TOP, SINGLE_TOP hands the intent to the existing instance of the target
        // instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
