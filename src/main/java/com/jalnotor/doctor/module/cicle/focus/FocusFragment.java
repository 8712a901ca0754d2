/*
 * Shows the paged topic list of one focus class, taking focusId from the host activity's intent
 * and userId and token from SPUtils. getData detaches all scroll listeners and requests the
 * current pageNum. The reply arrives in success, which replaces the list on page 1 and appends on
 * later pages, or in showWarn. showWarn always reattaches the endless-scroll listener, and success
 * does so unless the page came back empty, so scrolling cannot start another load while one is
 * pending. The adapter's item actions call back into the CircleFooter methods here, where a
 * missing token only shows a warning.
 */
package com.jalnotor.doctor.module.cicle.focus;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.cicle.FocusCircleAdapter;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;
import com.jalnotor.doctor.module.cicle.CicleContract;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.module.cicle.concerned.CicleCommentActivity;
import com.jalnotor.doctor.module.cicle.concerned.CicleContentActivity;
import com.jalnotor.doctor.module.cicle.concerned.TransmitActivity;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;

public class FocusFragment extends BaseFragment implements CircleView, CicleContract.CircleFooter {


    @BindView(R.id.rv_cicle_concerned)
    RecyclerView mRecyclerView;
    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private int pageNum = 1;
    private FocusCircleAdapter mAdapter;
    private CirclePresenter circlePresenter;
    private String focusId, token, userId;
    private boolean isEnd;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_focus;
    }

    @Override
    protected void initViewsAndEvents(View root) {
        ButterKnife.bind(this, root);
        // Read once when the views are built; an empty token marks a guest, and every interaction
        // callback below checks it.
        token = (String) SPUtils.get(getContext(), "token", "");
        userId = (String) SPUtils.get(getContext(), "userId", "");
        // Any host activity must put "focusId" in its own intent, because the id is taken from
        // there.
        focusId = getActivity().getIntent().getStringExtra("focusId");
        circlePresenter = new CirclePresenterImp(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // The adapter receives this fragment as its CircleFooter, so its forward, comment, like
        // and collect actions call the methods below.
        mAdapter = new FocusCircleAdapter(getContext(), this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        // The spinner stays visible until the first load, started in onResume, reaches success or
        // showWarn.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1, so success replaces the adapter content instead of adding to it.
        pageNum = 1;
        getData();
    }

    @Override
    protected void destroyViewAndThing() {

    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reset before getData so the response takes the page-1 path in success and replaces
            // the list.
            pageNum = 1;
            getData();
            // Hides the spinner after 30 seconds if no callback has done so first.
            new CountDownTimer(30000, 1000) {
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
            AttentionTopicListBean bean = (AttentionTopicListBean) item;
            // "1" marks a knowledge topic, opened by id in LittleContentActivity. Any other value,
            // including null, opens CicleContentActivity with the whole bean as an extra.
            if ("1".equals(bean.getIsKnowledge())) {
                Intent intent = new Intent(getContext(), LittleContentActivity.class);
                intent.putExtra("topicId", String.valueOf(bean.getId()));
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), CicleContentActivity.class);
                intent.putExtra("list", bean);
                intent.putExtra("flag", "");
                startActivity(intent);
            }
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // mFooterClick lets a tap on the footer repeat the request.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.Loading, mFooterClick);
            // Incremented before the request, for example from 1 to 2 after the first page.
            pageNum++;
            getData();
        }
    };

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries with the current pageNum without incrementing it, so the same page is
            // requested again.
            getData();
        }
    };

    private void getData() {
        // Removing every listener, the endless one included, stops further page loads until
        // success or showWarn reattaches it.
        mRecyclerView.clearOnScrollListeners();
        circlePresenter.getTopicListByClass(userId, focusId, pageNum);
    }

    @Override
    public void transmitClick(Object item) {    // 转发
        if (TextUtils.isEmpty(token)) {
            guest();
        } else {
            AttentionTopicListBean at = (AttentionTopicListBean) item;
            Intent intent = new Intent(getContext(), TransmitActivity.class);
            intent.putExtra("transmit", at);
            startActivity(intent);
        }
    }

    @Override
    public void commentClick(String tId, String type) { // 评论
        if (TextUtils.isEmpty(token)) {
            guest();
        } else {
            Intent intent = new Intent(getContext(), CicleCommentActivity.class);
            intent.putExtra("topicId", tId);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    @Override
    public void zanClick(boolean isChecked, String type, String id) {  // 点赞
        if (TextUtils.isEmpty(token)) {
            guest();
        } else {
            // A true isChecked sends an upvote and false cancels it; collectClick below follows
            // the same split.
            if (isChecked) {
                circlePresenter.upvoteTopic(token, type, id);
            } else {
                circlePresenter.cancelUpvoteTopic(token, type, id);
            }
        }
    }

    @Override
    public void collectClick(boolean isChecked, String type, String id) {
        if (TextUtils.isEmpty(token)) {
            guest();
        } else {
            if (isChecked) {
                circlePresenter.collectTopic(token, type, id);
            } else {
                circlePresenter.cancelCollect(token, type, id);
            }
        }
    }

    @Override
    public void touxiangClick() {  // 头像点击

    }

    private void guest() {
        // Going through showWarn also resets the footer, the spinner and the scroll listener.
        showWarn("请先登录");
    }

    @Override
    public void showWarn(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        // Removing first makes sure the listener is attached only once.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mSwipeRefreshLayout.setRefreshing(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void success(Object o) {
        PageBean<AttentionTopicListBean> data = (PageBean<AttentionTopicListBean>) o;
        // Page 1 replaces the adapter data, and later pages are added to it.
        if (pageNum == 1) {
            mAdapter.updateData(data.getList());
        } else {
            mAdapter.update(data.getList());
        }
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        isEnd = data.isLastPage();
        // An empty page ends the list: the footer shows the end, and the listener, already removed
        // by getData, stays off until a refresh or resume reloads page 1. For example, if page 3
        // returns no topics, scrolling loads nothing after page 2's rows.
        if (data.getList().isEmpty()) {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        } else {
            // getData removed every listener, so adding it here attaches exactly one.
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }
}
