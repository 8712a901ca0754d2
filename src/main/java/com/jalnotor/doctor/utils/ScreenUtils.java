/*
 * Converts dp to pixels by display density, rounding half up: 10dp at density 2.75 gives 28.
 */
package com.jalnotor.doctor.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
