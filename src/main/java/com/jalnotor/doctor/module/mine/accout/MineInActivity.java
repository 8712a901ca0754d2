/*
 * Shows the user's income records as a paged list with pull-to-refresh and load-more on scroll.
 * pageNum is the shared cursor: scrolling to the end raises it and fetches, refreshing resets it
 * to 1, and a failure reported through showWarn steps it back. Each page arrives in loadData.
 * loadData hands the page's list to the adapter. On the last page it also shows the end footer and
 * detaches the scroll listener, so no further pages are requested.
 */
package com.jalnotor.doctor.module.mine.accout;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.mine.InAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.mine.InBean;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

public class MineInActivity extends BaseActivity implements MineView {

    @BindView(R.id.rv_card)
    RecyclerView mRecyclerView;
    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MinePresenter mPresenter;
    private InAdapter mAdapter;
    private String token;
    /**
     * One-based page number sent with each request.
     */
    private int pageNum = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_in;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("收入明细");
        mPresenter = new MinePresenterImp(this);
        mAdapter = new InAdapter(this);
        token = (String) SPUtils.get(this, "token", "");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(this, LinearLayoutManager.VERTICAL));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        getData();
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout
            .OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The adapter is emptied and pageNum reset before fetching, so the first page replaces
            // the old contents.
            mAdapter.clearList();
            pageNum = 1;
            // Removing before adding keeps the listener registered exactly once, whether or not
            // loadData detached it at the last page.
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            getData();
            // Fallback that stops the spinner after 10 seconds if no page arrives; on success
            // loadData stops it sooner.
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

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            RecyclerViewStateUtils.setFooterViewState(MineInActivity.this,
                    mRecyclerView, 10, LoadingFooter.State.Loading, null);
            // Raised before the request is sent; showWarn lowers it again if the request fails.
            pageNum++;
            getData();
        }
    };


    private void getData() {
        mPresenter.getDocBalanceDetail(token, pageNum);
    }

    @Override
    public void loadData(Object o) {
        PageBean<InBean> data = (PageBean<InBean>) o;
        mAdapter.update(data.getList());
        boolean isEnd = data.isLastPage();
        mSwipeRefreshLayout.setRefreshing(false);
        if (isEnd) {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        } else {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
        // Undoes the increment from a failed load-more so the same page is requested next time;
        // for example, a failed page 3 sets pageNum back to 2 and the next scroll asks for 3
        // again, while page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }
}
