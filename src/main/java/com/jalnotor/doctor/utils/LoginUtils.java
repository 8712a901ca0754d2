/*
 * Copies the fields of a login response into key-value storage through SPUtils and clears those
 * keys again on logout.
 */
package com.jalnotor.doctor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotor.doctor.bean.login.LoginBean;

public class LoginUtils {

    public static void saveLoginInfo(Context context, LoginBean loginBean) {
        SPUtils.put(context, "token", loginBean.getToken());
        SPUtils.put(context, "userId", loginBean.getUserId());
        SPUtils.put(context, "mobile", loginBean.getMobile());
        SPUtils.put(context, "approveStatus", loginBean.getApproveStatus());
        // A blank doctor name is skipped, so any previously stored name is kept.
        if (!TextUtils.isEmpty(loginBean.getDoctorName())) {
            SPUtils.put(context, "doctorName", loginBean.getDoctorName());
        }
        SPUtils.put(context, "userType", loginBean.getUserType());

        // A null item name removes the key so a value from an earlier login is not left behind.
        if (loginBean.getItemName() == null) {
            SPUtils.remove(context, "itemName");
        } else {
            SPUtils.put(context, "itemName", loginBean.getItemName());
        }
    }

    public static void removeSP(Context context) {
        SPUtils.remove(context, "token");
        SPUtils.remove(context, "userId");
        SPUtils.remove(context, "mobile");
        SPUtils.remove(context, "approveStatus");
        SPUtils.remove(context, "doctorName");
        // batchId is cleared here although saveLoginInfo never writes it.
        SPUtils.remove(context, "batchId");
        SPUtils.remove(context, "userType");
        SPUtils.remove(context, "itemName");
    }

}
