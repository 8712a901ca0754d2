/*
 * Shows a paged list of followers for the user named by the toUserId extra. Rows open a personal
 * page, and each row can follow or unfollow that user. Loading starts in onResume rather than
 * init, so the list is rebuilt each time the screen returns. MinePresenter.fansList receives the
 * adapter and fills it itself; loadData then gets only a Boolean saying whether the last page was
 * reached. pageNum and loadingMore are shared by resume, refresh, scroll and the callbacks, so a
 * failed load-more can be undone.
 */
package com.jalnotor.doctor.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.LoginUtils;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;

/**
 * 我的粉丝
 */
public class FansMineActivity extends BaseActivity implements MineView, CicleContract.Foucus {
    @BindView(R.id.rv_mine_fans)
    RecyclerView mRecyclerView;
    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private DiscoverAdapter mDiscoverAdapter;
    private MinePresenter minePresenter;
    /**
     * The signed-in user's id from shared preferences, sent together with toUserId.
     */
    private String userId;
    /**
     * The user whose followers are listed; taken from the launching intent and null if the extra
     * is absent.
     */
    private String toUserId;
    /**
     * Empty when not signed in; clickFoucus uses this to send the user to log in.
     */
    private String token;
    private int pageNum = 1;
    private boolean loadingMore;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fans_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("粉丝");
        userId = (String) SPUtils.get(this, "userId", "");
        token = (String) SPUtils.get(this, "token", "");
        toUserId = getIntent().getStringExtra("toUserId");
        minePresenter = new MinePresenterImp(this);
        mDiscoverAdapter = new DiscoverAdapter(this, this);
        mDiscoverAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setAdapter(mDiscoverAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // No request is made here; loading happens in onResume.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            // The adapter hands over the clicked item, which is cast to PersonBean; its userId
            // becomes the toUserId of the personal page.
            PersonBean personBean = (PersonBean) item;
            Intent intent = new Intent(FansMineActivity.this, CiclePersonalActivity.class);
            intent.putExtra("toUserId", personBean.getUserId());
            startActivity(intent);
        }
    };

    @Override
    public void onResume() {
        // Reloads from page 1 every time the screen comes to the front.
        mDiscoverAdapter.clear();
        pageNum = 1;
        loadingMore = false;
        // Removing and then adding restores the scroll listener that loadData detaches on the last
        // page, without adding it twice.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        getData();
        super.onResume();
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mDiscoverAdapter.clear();
            pageNum = 1;
            loadingMore = false;
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            getData();
            // Ends the spinner after ten seconds if neither loadData nor showWarn stops it first.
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
            RecyclerViewStateUtils.setFooterViewState(FansMineActivity.this, mRecyclerView, 10,
                    LoadingFooter.State.Loading, null);
            pageNum++;
            // Marks this request as a load-more so showWarn can undo the increment.
            loadingMore = true;
            getData();
        }
    };

    private void getData() {
        // The adapter is passed so the presenter can add rows to it directly; this activity only
        // clears it and never handles the fetched list itself.
        minePresenter.fansList(userId, toUserId, pageNum, mDiscoverAdapter);
    }

    @Override
    public void loadData(Object object) {
        // The object is the end-of-list flag from the presenter; true means there are no more
        // pages.
        boolean end = (boolean) object;
        loadingMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        Log.e("end", end + "");
        if (end) {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        } else {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
        // Only a failed load-more steps back: failing on page 4 leaves pageNum at 3, so the next
        // scroll retries page 4.
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void clickFoucus(boolean type, String toUserId) {
        // Without a token no follow request is sent; instead the user is treated as a guest and
        // sent to log in.
        if (TextUtils.isEmpty(token)) {
            guest();
        } else {
            // type true follows toUserId and false unfollows it. The parameter shadows the field,
            // so the id used is the one passed in, not the screen's intent extra.
            if (type) {
                minePresenter.saveAttention(token, toUserId);
            } else {
                minePresenter.cancelAttention(token, toUserId);
            }
        }
    }

    /**
     * 游客状态
     */
    private void guest() {
        // Clears the stored login data before opening LoginActivity.
        LoginUtils.removeSP(this);
        IntentUtil.gotoActivity(this, LoginActivity.class);
    }
}
