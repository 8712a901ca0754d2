/*
 * Lists small-knowledge items for the focus id passed in the fragment arguments, loading them page
 * by page through CirclePresenter. The first load runs when the fragment first becomes visible,
 * pull-to-refresh restarts at page 1, and scrolling to the end asks for the next page. Each load
 * ends in success with a flag saying whether the last page was reached. That call stops the
 * spinner and sets the list footer, and at the end it detaches the scroll listener until the next
 * refresh. Tapping an item opens LittleContentActivity with that item's id.
 */
package com.jalnotor.doctor.module.cicle.focus;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.cicle.LittleAdapter;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.circle.LittleBean;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

public class LittleFragment extends BaseFragment implements CircleView {

    private CirclePresenter circlePresenter;

    @BindView(R.id.rv_cicle_focus)
    RecyclerView mRecyclerView;

    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * 1-based page index shared by refresh, load-more and getData.
     */
    private int pageNum = 1;
    private LittleAdapter mLittleAdapter;

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            pageNum = 1;
            // Removing before adding keeps the listener registered exactly once, whether or not
            // success removed it at the end of the list.
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            getData();
        }
    };

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            LittleBean lb = (LittleBean) item;
            Intent intent = new Intent(getActivity(), LittleContentActivity.class);
            // Passed as a string because LittleContentActivity reads topicId with getStringExtra.
            intent.putExtra("topicId", String.valueOf(lb.getId()));
            startActivity(intent);
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(final View view) {
            super.onLoadNextPage(view);
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.Loading, null);
            // Incremented before getData, so the request asks for the following page; after page 1
            // it asks for page 2.
            pageNum++;

            getData();
        }
    };


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_little;
    }


    @Override
    protected void initViewsAndEvents(View view) {
        ButterKnife.bind(this, view);

        circlePresenter = new CirclePresenterImp(this);
        mLittleAdapter = new LittleAdapter(getActivity());
        mRecyclerView.setAdapter(mLittleAdapter);
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(getActivity(), 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange,
                R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mLittleAdapter.setOnItemClickListener(mOnItemClickListener);


    }

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    protected void onFirstUserVisible() {
        getData();
    }

    private void getData() {
        // Read on every call; getArguments must not be null here, and it must hold focusId.
        String focusId = getArguments().getString("focusId");
        // The adapter is handed to the presenter along with the page number; this class never adds
        // items to it itself.
        circlePresenter.getSmallKnowledge(focusId, pageNum, mLittleAdapter);
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT)
                .show();
    }

    //true 表示没有了
    @Override
    public void success(Object o) {
        boolean isEnd = (boolean) o;
        mSwipeRefreshLayout.setRefreshing(false);
        Log.e("end", isEnd + "");
        if (isEnd) {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
            // No further pages are requested until onRefresh adds the listener back.
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        } else {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

}
