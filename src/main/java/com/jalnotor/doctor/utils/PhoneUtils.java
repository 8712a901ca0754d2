/*
 * Returns a random UUID kept in preferences, creating and storing one when none is stored yet.
 */
package com.jalnotor.doctor.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class PhoneUtils {
    private static final String SHARED_KEY_PHONE_UUID = "SHARED_KEY_PHONE_UUID";

    public static String getPhoneUUID(Context context) {
        String uuid = PreferencesUtils.getString(context, SHARED_KEY_PHONE_UUID);
        // Empty and missing values both trigger generation; the new value is saved so later calls
        // can read it back.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            setPhoneUUID(context, uuid);
        }
        return uuid;
    }

    public static void setPhoneUUID(Context context, String phoneUUID) {
        PreferencesUtils.setString(context, SHARED_KEY_PHONE_UUID, phoneUUID);
    }
}
