/*
 * Shows a paged list of history records, fed by TestHistoryPresenterImp, which calls back into
 * setData and networkComplete through the TestHistoryView interface. init creates the adapter
 * before the presenter and before asking for the first page, so setData always has an adapter to
 * fill. A swipe-down clears the adapter and asks for the first page again. Reaching the end of the
 * list asks the presenter for the next page. Each reply is appended to what the adapter already
 * holds, and networkComplete only hides the swipe spinner.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.TestHistoryAdapter;
import com.jalnotor.doctor.bean.follow.TestHistoryBean;
import com.jalnotor.doctor.module.follow.view.TestHistoryView;
import com.jalnotor.doctor.presenter.follow.TestHistoryPresenter;
import com.jalnotor.doctor.presenter.follow.TestHistoryPresenterImp;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

import java.util.List;

/**
 * 历史记录页面
 */
public class TestHistoryActivity extends BackgroundColorActivity implements TestHistoryView {
    @BindView(R.id.rv_mine)
    RefreshRecyclerView mRecyclerView;
    @BindView(R.id.head_tv_title)
    TextView title;
    @BindView(R.id.follow_up_progress_swipe)
    SwipeRefreshLayout refreshLayout;


    /**
     * Created in init before the presenter, so it is ready when the first setData arrives.
     */
    private TestHistoryAdapter mAdapter;
    private TestHistoryPresenter presenter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_test_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title.setText("历史记录");
        mAdapter = new TestHistoryAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(TestHistoryActivity.this));

        mRecyclerView.setAdapter(mAdapter);
        presenter = new TestHistoryPresenterImp(this);
        // The first page is requested before the listeners are attached, and the swipe spinner is
        // not switched on here, so no spinner shows during this first load.
        presenter.refresh();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                loadMore();
            }
        });

    }

    public void refresh() {
        // Clearing before the presenter call means the first page that setData appends lands on an
        // empty list rather than after the old rows.
        mAdapter.clear();
        presenter.refresh();
    }

    private void loadMore() {
        presenter.loadMore();
    }


    @Override
    public void setData(List<TestHistoryBean.TestHistoryResult> list, boolean haveMore) {
        mAdapter.addItems(list);
        // The presenter's haveMore flag decides whether the adapter keeps offering load-more after
        // this page.
        mAdapter.setLoadMoreEnable(haveMore);
        mAdapter.stopLoadMoreAndNotifyData();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkComplete(Object tag) {
        // The tag is ignored, so a refresh and a load-more end the same way.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Only the header back button is routed here, and it closes the page.
     */
    @OnClick({R.id.head_iv_back})
    public void getEvent(View view) {
        switch (view.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
        }
    }
}
