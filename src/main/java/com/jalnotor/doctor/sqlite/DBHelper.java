/*
 * Creates the jalnotor.db SQLite database, whose one table maps a user id to a gesture password.
 */
package com.jalnotor.doctor.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "jalnotor.db";
    private static final int DB_VERSION = 1;

    public static final String TABLE_GESTURE = "gesture";
    public static final String USER_ID = "user_id";
    public static final String GESTURE_PASSWORD = "password";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id is the primary key, so each user has at most one row, which DBManager keeps by
        // updating an existing row instead of inserting another.
        String sql = "create table " + TABLE_GESTURE + "(" +
                USER_ID + " text primary key, " +
                GESTURE_PASSWORD + " text" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
