/*
 * Shows the user's collected topics as a paged list with swipe-to-refresh, scroll-to-load-more and
 * per-item removal. init wires the views and asks MinePresenter for page 1. Results come back
 * through loadData, which appends each page to both the adapter and mItems, or through showWarn on
 * failure. pageNum and loadingMore are shared by refresh, scroll and these callbacks, so a failed
 * load-more can be rolled back. Deletes go to CirclePresenter while the row is dropped locally at
 * once.
 */
package com.jalnotor.doctor.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.mine.CollectAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.module.cicle.concerned.CicleContentActivity;
import com.jalnotor.doctor.module.cicle.focus.LittleContentActivity;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.RemoveItemRecyclerView.ItemRemoveRecyclerView;
import com.jalnotor.doctor.widget.RemoveItemRecyclerView.OnItemClickListener;
import com.jalnotor.doctor.widget.RemoveItemRecyclerView.RmAdapter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseActivity implements MineView, CircleView {
    private MinePresenter mMinePresenter;
    private CirclePresenter mCirclePresenter;
    private List<AttentionTopicListBean> mList;
    private CollectAdapter collectAdapter;
    private RmAdapter rmAdapter;
    /**
     * Read once from shared preferences in init; an empty string is the default and is sent as is.
     */
    private String token;
    /**
     * Next page to request, starting at 1; the scroll listener increments it and refresh resets
     * it.
     */
    private int pageNum = 1;
    /**
     * True only between a scroll-triggered request and its answer, so showWarn knows whether to
     * undo the page increment.
     */
    private boolean loadingMore;
    /**
     * Page most recently delivered to loadData.
     */
    private PageBean<AttentionTopicListBean> atb;
    /**
     * All items shown by the adapter, in adapter order; the click and delete listeners look items
     * up here by adapter position.
     */
    private final List<AttentionTopicListBean> mItems = new ArrayList<>();
    @BindView(R.id.my_recycler_collect)
    ItemRemoveRecyclerView mRecyclerView;
    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("我的收藏");
        mMinePresenter = new MinePresenterImp(this);
        mCirclePresenter = new CirclePresenterImp(this);
        rmAdapter = new RmAdapter(this, mList);
        token = (String) SPUtils.get(this, "token", "");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(rmAdapter);
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(this, 1));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRecyclerView.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // First page request; the list stays empty until loadData is called.
        getData();
    }

    private void getData() {
        mMinePresenter.getUserCollectList(token, pageNum);
    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Items flagged as knowledge open LittleContentActivity by id; all others open
            // CicleContentActivity with the whole item passed as a Serializable extra.
            if ("1".equals(mItems.get(position).getIsKnowledge())) {
                Intent intent = new Intent(CollectActivity.this, LittleContentActivity.class);
                intent.putExtra("topicId", String.valueOf(mItems.get(position).getId()));
                startActivity(intent);
            } else {
                Intent intent = new Intent(CollectActivity.this, CicleContentActivity.class);
                intent.putExtra("list", (Serializable) mItems.get(position));
                intent.putExtra("flag", "");
                startActivity(intent);
            }
            Log.e("position", position + "");
        }

        @Override
        public void onDeleteClick(int position) {
            // Collection type sent with the cancel request: "0" by default, "1" for a forwarded
            // item, "2" for a knowledge item. The knowledge check runs last, so an item with both
            // flags set yields "2".
            String i = "0";
            Log.e("position1", position + "");
            if ("1".equals(mItems.get(position).getIsForward())) {
                i = "1";
            }
            if ("1".equals(mItems.get(position).getIsKnowledge())) {
                i = "2";
            }
            // The request goes out before the local removal, and the row is removed without
            // waiting for its result. The adapter and mItems drop the same position, so later
            // clicks still map positions to the right items.
            mCirclePresenter.cancelCollect(token, i, String.valueOf(mItems.get(position).getId()));
            rmAdapter.removeItem(position);
            mItems.remove(position);
        }
    };
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Both lists are cleared so the first page is not appended after stale rows.
            rmAdapter.clearList();
            mItems.clear();
            pageNum = 1;
            loadingMore = false;
            // loadData removes the scroll listener on the last page; removing and then adding
            // restores it without registering it twice.
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            getData();
            // Stops the spinner after ten seconds in case neither loadData nor showWarn arrives;
            // either callback stops it sooner.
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
            // Shows the loading footer before the request; loadData or showWarn later resets it.
            RecyclerViewStateUtils.setFooterViewState(CollectActivity.this, mRecyclerView, 10,
                    LoadingFooter.State.Loading, null);
            pageNum++;
            loadingMore = true;
            getData();
        }
    };
    @Override
    public void success(Object object) {

    }

    @Override
    public void loadData(Object object) {
        atb = (PageBean<AttentionTopicListBean>) object;
        loadingMore = false;
        // The page is appended to the adapter and to mItems in the same order, which keeps their
        // positions aligned.
        rmAdapter.update(atb.getList());
        mItems.addAll(atb.getList());
        boolean end = atb.isLastPage();
        mSwipeRefreshLayout.setRefreshing(false);
        // On the last page the scroll listener is removed, so no further pages are requested until
        // a refresh adds it back.
        if (end) {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        } else {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void showWarn(String msg) {
        // Only a failed load-more is rolled back. After a failed request for page 3, pageNum
        // returns to 2, so the next scroll asks for page 3 again. A failed first load leaves
        // pageNum at 1.
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }
}
