/*
 * Lists all hot topics in a RecyclerView with pull-to-refresh. The first load and each refresh
 * call getAllHotTopic, and success replaces the adapter's contents with the returned list. Tapping
 * a topic strips the first and last characters of its name and opens TopicActivity with the
 * result.
 */
package com.jalnotor.doctor.module.cicle.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.cicle.AllTopicAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.circle.HotTopicsBean;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

public class AllTopicActivity extends BaseActivity implements CircleView{
    private CirclePresenter mCirclePresenter;

    @BindView(R.id.rv_all)
    RecyclerView mRecyclerView;

    private AllTopicAdapter mAdapter;

    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_topic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("话题列表");
        mCirclePresenter = new CirclePresenterImp(this);
        mAdapter = new AllTopicAdapter(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        getData();
    }

    private void getData() {
        mCirclePresenter.getAllHotTopic();
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void success(Object o) {
        // The spinner stops as soon as data arrives; the timer in onRefresh covers the case where
        // success never comes.
        mSwipeRefreshLayout.setRefreshing(false);
        HotTopicsBean hb = (HotTopicsBean) o;
        // Clearing before update makes a refresh replace the list instead of appending to it.
        mAdapter.clearList();
        mAdapter.update(hb.getHotList());
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getData();
            // Each refresh starts a new 10-second timer with no per-tick work; when it ends the
            // spinner is stopped anyway.
            new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }.start();
        }
    };

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            HotTopicsBean.HotListBean hlb = (HotTopicsBean.HotListBean) item;
            String hotTopic = hlb.getTopicName();
            // Drops the first and last character: a five-character name keeps characters 1 to 3, a
            // two-character name becomes empty, and names shorter than two characters throw.
            hotTopic = hotTopic.substring(1, hotTopic.length() - 1);
            Intent intent = new Intent(AllTopicActivity.this, TopicActivity.class);
            intent.putExtra("hotTopic", hotTopic);
            startActivity(intent);
        }
    };
}
