/*
 * Holds one shared writable connection to the gesture table behind a singleton. init must run once
 * before getInstance returns anything but null. After that, the instance methods read or upsert a
 * user's gesture password.
 */
package com.jalnotor.doctor.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {


    private SQLiteDatabase db;
    private DBHelper dbHelper;

    private static DBManager dbManager;

    private DBManager(Context context) {
        // Using the application context keeps the singleton from holding an Activity; the database
        // is opened once here and stays open.
        dbHelper = new DBHelper(context.getApplicationContext());
        db = dbHelper.getWritableDatabase();
    }


    public static void init(Context context) {
        if (dbManager == null) {
            dbManager = new DBManager(context);
        }
    }

    public static DBManager getInstance() {
        return dbManager;
    }

    /**
     * Checks for an existing row, then updates or inserts inside one transaction; calling this
     * twice for "u1" leaves one row holding the second password.
     */
    public void insertOrUpdateGesture(String user_id, String password) {
        Cursor cursor = db.query(DBHelper.TABLE_GESTURE, new String[]{DBHelper.USER_ID}, DBHelper.USER_ID + "=?", new String[]{user_id}, null, null, null, null);
        boolean hasUser = cursor.moveToFirst();
        cursor.close();
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put(DBHelper.GESTURE_PASSWORD, password);
        if (hasUser) {
            db.update(DBHelper.TABLE_GESTURE, cv, DBHelper.USER_ID + "=?", new String[]{user_id});
        } else {
            cv.put(DBHelper.USER_ID, user_id);
            db.insert(DBHelper.TABLE_GESTURE, null, cv);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public String getGesture(String user_id) {
        Cursor cursor = db.query(DBHelper.TABLE_GESTURE, new String[]{DBHelper.GESTURE_PASSWORD}, DBHelper.USER_ID + "=?", new String[]{user_id}, null, null, null, null);
        // Stays null when the user has no row.
        String password = null;
        if (cursor.moveToFirst()) {
            password = cursor.getString(0);
        }
        cursor.close();
        return password;
    }
}
