/*
 * Shows a paged list of comments for the topic whose id arrives in the "topicId" extra, inside a
 * pull-to-refresh RecyclerView. Every load goes through getData, which sends the topic id, pageNum
 * and the adapter itself to CirclePresenterImp. Answers come back through the CircleView
 * callbacks: success carries only an end-of-list flag, and showWarn carries a message.
 * Pull-to-refresh resets to page 1 and empties the adapter, while scrolling to the bottom advances
 * pageNum, so pageNum must be set before getData runs.
 */
package com.jalnotor.doctor.module.cicle.focus;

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
import com.jalnotor.doctor.adapter.cicle.CommentAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

public class AllCommentActivity extends BaseActivity implements CircleView {
    private String topicId;
    private AttentionTopicListBean list;
    private int pageNum = 1;
    private CirclePresenter circlePresenter;
    private CommentAdapter mCommentAdapter;

    @BindView(R.id.rv_all)
    RecyclerView mRecyclerView;
    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("全部评论");
        // Read once here; if the extra is missing, topicId stays null and is passed to the
        // presenter unchanged.
        topicId = getIntent().getStringExtra("topicId");
        circlePresenter = new CirclePresenterImp(this);
        mCommentAdapter = new CommentAdapter(this);

        mRecyclerView.setAdapter(mCommentAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(this, 1));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        // The first load runs right away with pageNum at its initial value of 1.
        getData();
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The page and the list are reset before getData, so the reply fills an empty adapter
            // starting from page 1.
            pageNum = 1;
            mCommentAdapter.clearList();
            // success removes the endless listener after the last page; removing it before adding
            // brings it back without registering it twice.
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            getData();
            // Hides the spinner after 10 seconds if success has not already done so; showWarn here
            // leaves the spinner running.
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
            RecyclerViewStateUtils.setFooterViewState(AllCommentActivity.this, mRecyclerView, 10, LoadingFooter.State.Loading, null);
            // Incremented before the request, for example from 1 to 2 after the first page, so
            // getData asks for the next page.
            pageNum++;
            getData();
        }
    };

    private void getData() {
        circlePresenter.getKnowledgeEvalList(topicId, pageNum, mCommentAdapter);
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void success(Object o) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The presenter must pass a Boolean here; any other type fails the cast.
        boolean isEnd = (boolean) o;
        Log.e("end", isEnd + "a");
        // When true, the footer shows the end state and the listener is removed, so scrolling
        // loads nothing more; when false, the footer stays normal for the next page.
        if (isEnd) {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        } else {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }
}
