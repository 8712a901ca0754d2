/*
 * Static helpers for image URLs, dp conversion through ScreenUtils, API result codes that send an
 * expired session to LoginActivity, the app version, the soft keyboard and text assets. Version
 * lookup and asset reading return an empty string instead of throwing.
 */
package com.jalnotor.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalnotor.doctor.module.login.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 图片地址（空地址返回空串）
     */
    public static String getMinImgString(String url) {
        // A null URL becomes an empty string, so getMinImgUrl never hands null to Uri.parse.
        return url == null ? "" : url;
    }

    public static Uri getMinImgUrl(String url) {
        return Uri.parse(getMinImgString(url));
    }

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtils.dip2px(context, dpValue);
    }

    /**
     * 检查接口返回码：422 登录失效回到登录页，其它失败提示 msg
     */
    public static void checkCode(int code, Context context, String msg) {
        // Code 422 runs LoginUtils.removeSP, toasts the expiry and opens LoginActivity; code 1 is
        // success and shows nothing; any other code toasts msg, e.g. checkCode(500, ctx, "failed")
        // shows "failed".
        if (code == 422) {
            LoginUtils.removeSP(context);
            ToastUtil.showToast(context, "登录已过期");
            IntentUtil.gotoActivity(context, LoginActivity.class);
        } else if (code != 1) {
            ToastUtil.showToast(context, msg);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package manager cannot find this app's own package.
            return "";
        }
    }

    public static void hideSoftKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 读取 assets 下的文本文件
     */
    public static String readAssert(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded once at the end, so a UTF-8 character split across two
            // 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset or a read failure gives an empty string; try-with-resources closes
            // the stream in both cases.
            return "";
        }
    }
}
