/*
 * Hosts the user's own post list: on init it sets the title and adds a CicleConcernedFragment to
 * the fl_circle container with a "type" argument of "mine".
 */
package com.jalnotor.doctor.module.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.module.cicle.concerned.CicleConcernedFragment;

public class CicleMineActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_cicle_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("我的帖子");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CicleConcernedFragment cicleSchemeFragment = new CicleConcernedFragment();
        Bundle bd = new Bundle();
        // The argument is attached before the transaction commits, so the fragment already has it
        // when it is created.
        bd.putString("type","mine");
        cicleSchemeFragment.setArguments(bd);
        transaction.add(R.id.fl_circle, cicleSchemeFragment);
        transaction.commit();
    }
}
