/*
 * Lists one patient's follow-up history in pages through FollowUpHistoryPresenterImp, which calls
 * addItems and networkComplete through FollowUpHistoryView. The patient id, name, sex and age
 * arrive as Intent extras written by toActivity. The id is sent with every refresh and load-more
 * request. Tapping a row works out the session length in whole minutes from its start and end
 * times and opens FollowUpResultActivity with that length and the patient details. networkComplete
 * ends both the swipe spinner and the load-more state after any request.
 */
package com.jalnotor.doctor.module.follow.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.FollowUpHistoryAdapter;
import com.jalnotor.doctor.bean.follow.FollowUpHistoryBean;
import com.jalnotor.doctor.module.follow.BackgroundColorActivity;
import com.jalnotor.doctor.module.follow.FollowUpResultActivity;
import com.jalnotor.doctor.module.follow.info.view.FollowUpHistoryView;
import com.jalnotor.doctor.presenter.follow.info.FollowUpHistoryPresenter;
import com.jalnotor.doctor.presenter.follow.info.FollowUpHistoryPresenterImp;
import com.jalnotor.doctor.utils.ScreenUtils;
import com.jalnotor.doctor.utils.TimeUtils;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

import java.util.List;

/**
 * 随访历史记录
 */
public class FollowUpHistoryActivity extends BackgroundColorActivity implements FollowUpHistoryView {
    /**
     * Keys shared by toActivity, which writes them, and init, which reads them back.
     */
    public static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_SEX = "EXTRA_SEX";
    public static final String EXTRA_AGE = "EXTRA_AGE";

    @BindView(R.id.follow_up_history_rv)
    RefreshRecyclerView recyclerView;

    @BindView(R.id.activity_header2_back)
    View backView;

    @BindView(R.id.activity_header2_title)
    TextView titleTv;

    //下拉刷新
    @BindView(R.id.follow_up_history_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    FollowUpHistoryAdapter adapter;
    FollowUpHistoryPresenter presenter;

    /**
     * Sent with every presenter request and passed on to the result page.
     */
    private String patientId;
    private String name;
    private String sex;
    private int age;

    @Override
    protected int getContentViewId() {
        return R.layout.act_follow_up_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("随访历史记录");

        patientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);
        name = getIntent().getStringExtra(EXTRA_NAME);
        sex = getIntent().getStringExtra(EXTRA_SEX);
        // Age is 0 if the extra is missing.
        age = getIntent().getIntExtra(EXTRA_AGE, 0);

        presenter = new FollowUpHistoryPresenterImp(this);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A divider one density-independent pixel high, converted to screen pixels.
        int dividerHeight = ScreenUtils.dip2px(this, 1);
        int dividerColor = getResources().getColor(R.color.divider_list);
        RecyclerViewDividerVertical divider = new RecyclerViewDividerVertical(this,
                dividerHeight, dividerColor);
        recyclerView.addItemDecoration(divider);

        adapter = new FollowUpHistoryAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                presenter.loadMore(patientId);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cleared list is shown at once, and load-more is stopped, before the first
                // page is requested again.
                adapter.clear();
                adapter.stopLoadMoreAndNotifyData();
                presenter.refresh(patientId);
            }
        });

        // The spinner is turned on by hand for the first load because no swipe started it, and
        // networkComplete turns it off.
        presenter.refresh(patientId);
        swipeRefreshLayout.setRefreshing(true);

        //列表点击
        adapter.setOnItemClickListener(new FollowUpHistoryAdapter.OnItemClickListener() {
            @Override
            public void onClick(FollowUpHistoryBean item) {

                // Both times must follow the pattern yyyy-MM-dd HH:mm:ss to be parsed.
                long startMill = TimeUtils.str2time(item.startTime, "yyyy-MM-dd HH:mm:ss").getTime();
                long endMill = TimeUtils.str2time(item.endTime, "yyyy-MM-dd HH:mm:ss").getTime();
                long time = endMill - startMill;
                // Minutes are rounded up. 120000 ms divides evenly and gives 2, while 90000 ms
                // leaves a remainder and gives 1 + 1 = 2.
                if (time % (60 * 1000) == 0) {
                    time = time / (60 * 1000);
                } else {
                    time = time / (60 * 1000) + 1;
                }

                // The minute count is cast to int for the result page.
                FollowUpResultActivity.toActivity(FollowUpHistoryActivity.this, item.id, item.itemId, patientId,
                        item.startTime, (int) time, name, sex, age);
            }
        });
    }

    /**
     * Each page is appended; refresh clears the adapter before its page arrives.
     */
    @Override
    public void addItems(List<FollowUpHistoryBean> items) {
        adapter.addItems(items);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkComplete(Object tag) {
        // This runs for refresh and load-more alike, so it resets both indicators whatever the
        // request was.
        swipeRefreshLayout.setRefreshing(false);
        adapter.stopLoadMoreAndNotifyData();
    }

    /**
     * Starts this page with the four extras that init reads.
     */
    public static void toActivity(Context context, String patientId, String name, String sex, int age) {
        Intent intent = new Intent(context, FollowUpHistoryActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_SEX, sex);
        intent.putExtra(EXTRA_AGE, age);
        context.startActivity(intent);
    }
}
