/*
 * Shows the doctor's income details as a paged list. pageNum is shared by the pull-to-refresh and
 * endless-scroll listeners and picks the page that getData requests. A refresh clears the adapter,
 * resets to page 1 and re-attaches the scroll listener. Reaching the end of the list increments
 * the page. loadData passes each page's list to the adapter, sets the footer, and detaches the
 * scroll listener on the last page, so no more pages are requested until the next refresh.
 */
package com.jalnotor.doctor.module.mine;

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
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

/**
 * 收入明细
 */

public class MineInActivity extends BaseActivity implements MineView {


    @BindView(R.id.rv_card)
    RecyclerView mRecyclerView;

    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private InAdapter mAdapter;

    private MinePresenter mPresenter;
    private String token;
    /**
     * The page index starts at 1. It goes up by one for each next-page load and is reset to 1 on
     * refresh.
     */
    private int pageNum = 1;

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The adapter is cleared before page 1 is fetched again, so the refreshed rows do not
            // follow old ones.
            mAdapter.clearList();
            pageNum = 1;

            // avoid registering the paging listener twice when it is still attached
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            // Re-attached because loadData removes the listener after the last page; without this,
            // paging would stay off after a refresh.
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            getData();

            // The 10 second timer with 1 second ticks stops the spinner even if no response
            // arrives. A successful loadData stops it sooner.
            CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            };
            countDownTimer.start();
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            //设置Footer为 加载中 状态
            RecyclerViewStateUtils.setFooterViewState(MineInActivity.this, mRecyclerView, 10,
                    LoadingFooter.State.Loading, null);

            // The page is incremented before the request, so getData asks for the next page, for
            // example page 2 after page 1.
            pageNum++;
            getData();
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_in;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("收入明细");
        mPresenter = new MinePresenterImp(this);
        mAdapter = new InAdapter(this);
        token= (String) SPUtils.get(this,"token","");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Attached at start; loadData detaches it once the last page is reached.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(this,LinearLayoutManager.VERTICAL));

        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);


        getData();

    }

    private void getData() {

        mPresenter.getDocBalanceDetail(token,pageNum);
    }

    @Override
    public void loadData(Object data) {
        PageBean<InBean> page = (PageBean<InBean>) data;
        mAdapter.update(page.getList());
        boolean isEnd =page.isLastPage();

        // Stops the spinner after any loaded page, whether it came from a refresh or from
        // scrolling.
        mSwipeRefreshLayout.setRefreshing(false);

        if (isEnd) {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView,  LoadingFooter.State.TheEnd);
            // Detaching here stops further onLoadNextPage calls past the last page until onRefresh
            // adds the listener back.
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        } else {
            // Puts the footer back to Normal so the next scroll to the end can show Loading again.
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView,  LoadingFooter.State.Normal);
        }
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }


}
