/*
 * Discover tab: a RecyclerView inside a header-and-footer adapter shows a hot-topic header and a
 * paged list of people from DiscoverAdapter. Data loads when the fragment is first visible;
 * getFindPageData fills the header and adapter itself and reports through success only whether the
 * last page was reached. pageNum is shared by pull-to-refresh, which resets it to 1, and endless
 * scrolling, which increments it. Follow toggles from the adapter arrive through clickFoucus, and
 * tapping a person opens CiclePersonalActivity.
 */
package com.jalnotor.doctor.module.cicle.discover;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.cicle.DiscoverAdapter;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.circle.PersonBean;
import com.jalnotor.doctor.module.cicle.CicleContract;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.module.cicle.concerned.CiclePersonalActivity;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.CheckUtil;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewUtils;

public class CicleDiscoverFragment extends BaseFragment implements CircleView, CicleContract.Foucus,MineView {

    @BindView(R.id.rv_focus_special)
    RecyclerView mRecyclerView;

    private DiscoverAdapter mDiscoverAdapter;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    private String userId;// 当前登录人
    private String token;// 当前登录人token
    private CirclePresenter mCirclePresenter;
    private View headerView;
    private int pageNum = 1;
    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MinePresenter mMinePresenter;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_cicle_discover;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        ButterKnife.bind(this, view);
        mCirclePresenter = new CirclePresenterImp(this);
        mMinePresenter = new MinePresenterImp(this);
        // userId and token are read once, when the view is created; logging in later does not
        // update them here.
        userId = (String) SPUtils.get(getActivity(), "userId", "");
        token = (String) SPUtils.get(getActivity(), "token", "");
        // The header is inflated without a parent so its child views can be looked up and wired
        // before it is attached.
        headerView = View.inflate(getActivity(), R.layout.header_cicle_discover, null);
        mDiscoverAdapter = new DiscoverAdapter(getActivity(), this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDiscoverAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // 热门话题 more
        RelativeLayout more = (RelativeLayout) headerView.findViewById(R.id.tv_hotm);
        more.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getActivity(), AllTopicActivity.class);
            }
        });
        // 热门话题点击
        TextView hot1 = (TextView) headerView.findViewById(R.id.tv_hot1);
        TextView hot2 = (TextView) headerView.findViewById(R.id.tv_hot2);
        TextView hot3 = (TextView) headerView.findViewById(R.id.tv_hot3);
        TextView hot4 = (TextView) headerView.findViewById(R.id.tv_hot4);

        // Hot topic texts are only trimmed before sending, with no stripping of first and last
        // characters as in AllTopicActivity.
        hot1.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(hot1.getText().toString().trim());
            }
        });

        hot2.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(hot2.getText().toString().trim());
            }
        });

        hot3.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(hot3.getText().toString().trim());
            }
        });

        hot4.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(hot4.getText().toString().trim());
            }
        });
        mDiscoverAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, Object item) {
                PersonBean bean = (PersonBean) item;
                Intent intent = new Intent(getContext(), CiclePersonalActivity.class);
                intent.putExtra("toUserId", bean.getUserId());
                getContext().startActivity(intent);
            }
        });

    }

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    protected void onFirstUserVisible() {
        // Nothing is fetched when the view is created; the first request waits until the user
        // first sees the fragment.
        getData();
    }

    private void getData() {
        // The presenter writes to the header and adapter directly, so success only carries the
        // end-of-list flag.
        mCirclePresenter.getFindPageData(userId, pageNum, headerView, mDiscoverAdapter);
    }

    private void send(String hotTopic) {
        Intent intent = new Intent(getContext(), TopicActivity.class);
        intent.putExtra("hotTopic", hotTopic);
        startActivity(intent);
    }

    @Override
    public void loadData(Object data) {

    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
        // Failures also stop the refresh spinner so it does not keep spinning.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void success(Object result) {
        // The result must be a Boolean; a null result throws when unboxed.
        boolean isEnd = (boolean) result;
        mSwipeRefreshLayout.setRefreshing(false);
        Log.e("end", "" + isEnd);
        if (isEnd) {
            // At the end, the footer shows the end state and the scroll listener is removed so no
            // further pages are requested; onRefresh adds it back.
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        } else {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void clickFoucus(boolean flag, String userId) {
        // This checks the token read at view creation, not a fresh one.
        if (CheckUtil.isNotNull2(token)) {
            if (flag) {
                mMinePresenter.saveAttention(token, userId);
            } else {
                mMinePresenter.cancelAttention(token, userId);
            }
        } else {
            // With no stored token the user goes to login instead of following.
            IntentUtil.gotoActivityAndFinish(getContext(), LoginActivity.class);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Back to page 1 with an empty list. The listener is removed before being added so it
            // is never registered twice, for example when the end was never reached.
            pageNum = 1;
            mDiscoverAdapter.clearList();
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            getData();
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

    /**
     * 当上拉加载跟下拉刷新同时存在时，可参照以下参数
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.Loading, null);
            // The page is incremented before fetching, so the first scroll load asks for page 2;
            // it is not rolled back if the request fails.
            pageNum++;
            getData();
        }
    };
}
