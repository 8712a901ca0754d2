/*
 * Reads the display width and height in pixels once, when the first getInstance call builds the
 * shared instance, and returns those stored values afterwards.
 */
package com.jalnotor.doctor.widget.selector;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {
    private static ScreenUtil instance;
    private int screenWidth;
    private int screenHeight;

    private ScreenUtil(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static ScreenUtil getInstance(Context context) {
        if (instance == null) {
            // Later calls return the sizes captured here, whatever context they pass.
            instance = new ScreenUtil(context.getApplicationContext());
        }
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
