/*
 * Shows a paged, pull-to-refresh list of the people a user follows, filled by the presenter from
 * userId and the toUserId intent extra. pageNum and loadingMore are shared between the refresh,
 * scroll and result callbacks. The end-of-list scroll listener is removed while a request is
 * running and added back in loadData only if more pages exist. A failed page load rolls pageNum
 * back, so the next scroll retries that page. Follow and unfollow requests go through clickFoucus,
 * which sends users without a token to the login screen.
 */
package com.jalnotor.doctor.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.cicle.DiscoverAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.circle.PersonBean;
import com.jalnotor.doctor.module.cicle.CicleContract;
import com.jalnotor.doctor.module.cicle.concerned.CiclePersonalActivity;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;

public class FocusMineActivity extends BaseActivity implements MineView, CicleContract.Foucus {
    @BindView(R.id.rv_mine_focus)
    RecyclerView mRecyclerView;
    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MinePresenter minePresenter;
    private DiscoverAdapter mDiscoverAdapter;
    /**
     * Holds the activity so the field-initialised anonymous listeners can use it as their Intent
     * context.
     */
    private Activity mContext = this;
    private int pageNum = 1;
    /**
     * Set only while a next-page request runs, so showWarn knows whether pageNum must be rolled
     * back.
     */
    private boolean loadingMore;
    /**
     * All three values are read once in init, so a login made after this screen opened is not seen
     * by clickFoucus.
     */
    private String token, userId, toUserId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_focus_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("关注");
        minePresenter = new MinePresenterImp(this);
        token = (String) SPUtils.get(this, "token", "");
        userId = (String) SPUtils.get(this, "userId", "");
        toUserId = getIntent().getStringExtra("toUserId");
        mDiscoverAdapter = new DiscoverAdapter(this, this);
        mRecyclerView.setAdapter(mDiscoverAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDiscoverAdapter.setOnItemClickListener(mOnItemClickListener);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The first load uses page 1; loadData later decides whether the scroll listener is
        // attached again.
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getData() {
        // The adapter is handed to the presenter, which fills it; this activity receives only an
        // end flag in loadData.
        minePresenter.attentionList(userId, toUserId, pageNum, mDiscoverAdapter);
    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object object) {
            PersonBean bean = (PersonBean) object;
            Intent intent = new Intent(mContext, CiclePersonalActivity.class);
            intent.putExtra("toUserId", bean.getUserId());
            startActivity(intent);
        }
    };


    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Removing the scroll listener stops a next-page load from starting while the first
            // page is being reloaded.
            mRecyclerView.clearOnScrollListeners();
            mDiscoverAdapter.clear();
            pageNum = 1;
            loadingMore = false;
            getData();
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // The footer switches to its loading state before the page counter advances and the
            // request is sent.
            RecyclerViewStateUtils.setFooterViewState(FocusMineActivity.this, mRecyclerView, 10, LoadingFooter.State.Loading, null);
            pageNum++;
            loadingMore = true;
            getData();
        }


    };

    @Override
    public void loadData(Object t) {
        // The result is a Boolean that tells whether the last page has been reached.
        boolean isEnd = (boolean)t;
        loadingMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        // Listeners are cleared before one is added back, so the same listener is never registered
        // twice across pages.
        mRecyclerView.clearOnScrollListeners();
        Log.e("end", isEnd+"");
        if (isEnd) {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
        } else {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
        // Undoes the increment made in onLoadNextPage. For example, if page 3 fails, pageNum
        // returns to 2 and the next scroll asks for 3 again.
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void clickFoucus(boolean flag, String userId) {
        // A token of more than two characters counts as logged in. flag true follows the user and
        // false unfollows them.
        if (token.length() > 2) {
            if (flag) {
                minePresenter.saveAttention( token,userId);
            } else {
                minePresenter.cancelAttention(token,userId);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
