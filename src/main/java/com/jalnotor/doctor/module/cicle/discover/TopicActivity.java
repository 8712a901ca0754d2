/*
 * Hosts a CicleConcernedFragment in "topic" mode for the hot topic name passed in the "hotTopic"
 * extra, which AllTopicActivity and CicleDiscoverFragment both set. After setting the title, all
 * loading is left to the fragment.
 */
package com.jalnotor.doctor.module.cicle.discover;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.module.cicle.concerned.CicleConcernedFragment;

public class TopicActivity extends BaseActivity{

    @Override
    protected int getContentViewId() {
        return R.layout.activity_topic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("热门话题");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CicleConcernedFragment concernedFragment = new CicleConcernedFragment();
        Bundle data = new Bundle();
        data.putString("type","topic");
        // A missing extra is passed on as null.
        data.putString("hotTopic",getIntent().getStringExtra("hotTopic"));
        concernedFragment.setArguments(data);
        transaction.add(R.id.fl_circle, concernedFragment);
        transaction.commit();
    }
}
