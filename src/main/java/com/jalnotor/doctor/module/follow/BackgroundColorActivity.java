/*
 * Abstract BaseActivity subclass whose onCreate only calls the parent's; AddPatientActivity and
 * BaseFollowUpResultActivity extend it.
 */
package com.jalnotor.doctor.module.follow;

import android.os.Bundle;

import com.jalnotor.doctor.app.BaseActivity;

public abstract class BackgroundColorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
