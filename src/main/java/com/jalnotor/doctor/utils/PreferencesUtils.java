/*
 * Reads and writes string values in one private SharedPreferences file.
 */
package com.jalnotor.doctor.utils;

import android.content.Context;

/**
 * 设备相关的偏好设置，与登录信息分开保存，退出登录不清除
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "device_preferences";

    public static String getString(Context context, String key) {
        // A missing key returns null.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        // apply writes to disk in the background, but later reads see the new value at once.
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
