package com.jalnotor.doctor.app;

import android.database.sqlite.SQLiteOpenHelper;

import com.facebook.soloader.SoLoader;
import com.jalnotor.doctor.sqlite.DBManager;

import java.lang.reflect.Field;

/**
 * The app under Robolectric: Android's native-library folder is missing there, so SoLoader runs
 * in test mode before Fresco starts. Each test starts a new application with a new data folder,
 * while DBManager keeps the database it opened first in a static field: it is closed and
 * dropped, so that MyApplication opens this test's database.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            Field instance = DBManager.class.getDeclaredField("dbManager");
            Field helper = DBManager.class.getDeclaredField("dbHelper");
            instance.setAccessible(true);
            helper.setAccessible(true);
            if (instance.get(null) != null) {
                ((SQLiteOpenHelper) helper.get(instance.get(null))).close();
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
