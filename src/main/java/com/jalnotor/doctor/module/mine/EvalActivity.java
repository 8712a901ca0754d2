/*
 * Lists all evaluations for the stored userId as a paged list with swipe-to-refresh and
 * scroll-to-load-more. Requests go through MinePresenter with that userId and pageNum. Each answer
 * comes back either to loadData, which appends the page to EvalAdapter and sets the footer, or to
 * showWarn, which shows the message and steps pageNum back.
 */
package com.jalnotor.doctor.module.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.mine.EvalAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.mine.AllCommentBean;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

/**
 * 全部评价
 */
public class EvalActivity extends BaseActivity implements MineView {
    @BindView(R.id.rv_mine)
    RecyclerView mRecyclerView;
    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MinePresenter mPresenter;
    private EvalAdapter mAdapter;
    private String userId;
    /**
     * Next page to request; refresh resets it to 1 and each scroll-triggered load adds 1.
     */
    private int pageNum = 1;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_eval;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("全部评论");
        userId = (String) SPUtils.get(this,"userId","");
        mPresenter = new MinePresenterImp(this);
        mAdapter = new EvalAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg,R.color.orange,R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(this,1));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        getData();
    }
    private void getData(){
        // Sends the current pageNum, so callers must set it before calling.
        mPresenter.getDocAllEvalList(userId,pageNum);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Only the adapter holds the rows, so clearing it is enough before reloading page 1.
            mAdapter.clearList();
            pageNum = 1;
            // Re-adds the scroll listener that loadData removes on the last page; removing it
            // first avoids a second registration.
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            getData();
            // Fallback that ends the spinner after ten seconds if no callback arrives.
            new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {}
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
            RecyclerViewStateUtils.setFooterViewState(EvalActivity.this, mRecyclerView, 10,
                    LoadingFooter.State.Loading, null);
            // No load-more flag is kept here; showWarn relies on pageNum being above 1 to undo
            // this step.
            pageNum++;
            getData();
        }
    };
    @Override
    public void loadData(Object object) {
        PageBean<AllCommentBean> data = (PageBean<AllCommentBean>) object;
        // Appends rather than replaces, so each page adds to the rows already shown.
        mAdapter.update(data.getList());
        boolean end = data.isLastPage();
        mSwipeRefreshLayout.setRefreshing(false);
        Log.e("end",end + "");
        // On the last page the listener is detached, so scrolling stops requesting pages until a
        // refresh.
        if (end) {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        } else {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView,msg,Snackbar.LENGTH_SHORT).show();
        // Rolls back any page above 1: a failed request for page 2 returns pageNum to 1. Page 1
        // itself is never rolled back, so pageNum stays at least 1.
        if (pageNum > 1) {
            pageNum--;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }
}
