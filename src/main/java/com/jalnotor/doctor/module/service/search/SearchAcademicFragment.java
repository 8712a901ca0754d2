/*
 * Shows paged search results for learning videos inside the search screen, and opens the video
 * player when an item is tapped. A keyword comes in as a Handler message with what == 3. If the
 * views are not bound yet, the keyword is stored, and initViewsAndEvents runs the first-page
 * fetch. Scrolling to the end calls onLoadNextPage, which moves pageNum and calls
 * getSearchPaitentData(true). A new keyword calls it with false and resets to page 1. The response
 * callbacks share pageNum, isLastPage and the footer state to decide whether the next scroll
 * loads, retries or shows the end.
 */
package com.jalnotor.doctor.module.service.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.service.SearchAcademicAdapter;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.service.search.SearchAcademicBean;
import com.jalnotor.doctor.module.academic.VideoPlayActivity;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.NetworkUtils;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchAcademicFragment extends BaseFragment {

    @BindView(R.id.rv_search_academic)
    RecyclerView mRecyclerView;
    @BindView(R.id.cl_tishi2)
    ConstraintLayout mHint;

    /**
     * Starts as true, so a scroll to the end before any response only shows the TheEnd footer and
     * sends no request.
     */
    private boolean isLastPage = true;//是否显示尾巴
    /**
     * Page numbers start at 1. A non-loading fetch resets this to 1, and a next-page response
     * whose code is not 1 moves it back one page.
     */
    private int pageNum = 1;
    private SearchAcademicAdapter mSearchAcademicAdapter;
    private HeaderAndFooterRecyclerViewAdapter
            mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Set only by the handler, and null until the first message arrives. It is sent to the API as
     * it is.
     */
    private String keyword;
    /**
     * Stays false until the views and the adapter exist. Before that, a message only records the
     * keyword.
     */
    private boolean isInstance;

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the fragment.
     * Messages with any what other than 3 are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                Bundle data = msg.getData();
                keyword = data.getString("msg");
                // mSearchAcademicAdapter is assigned only in initViewsAndEvents, so a fetch
                // started before that would reach onNext with a null adapter.
                if (isInstance) {
                    Log.e("kdlkdld", "keyword(学习)=" + keyword);
                    getSearchPaitentData(false);
                }
            }
        }
    };


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_academic;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        ButterKnife.bind(this, rootView);
        mSearchAcademicAdapter = new SearchAcademicAdapter(getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mSearchAcademicAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView
                .addItemDecoration(new PriceDividerDecoration(getActivity(),
                        OrientationHelper.VERTICAL));
        mRecyclerView.setLayoutManager
                (new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mSearchAcademicAdapter.setOnItemClickListener(mOnItemClickListener);

        // Runs the search for a keyword that arrived before the view was created.
        if (!TextUtils.isEmpty(keyword)) {
            Log.e("kdlkdld", "keyword(学习)=" + keyword);
            getSearchPaitentData(false);
        }
        // Set only after the deferred fetch, so from now on the handler fetches directly and the
        // keyword is not searched twice from this method.
        isInstance = true;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        Log.e("bbbddddd", "onUserVisible(学习)=");
    }

    @Override
    protected void destroyViewAndThing() {

    }

    @OnClick({R.id.hide, R.id.iv_hide})
    void click(View v) {
        ((SearchActivity) getActivity()).hide(mRecyclerView);
    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object data) {
            // The adapter must hand over a ListBean as data. Its id is passed as a string under
            // "videoid".
            SearchAcademicBean.ResultBean.ListBean academicBean = (SearchAcademicBean.ResultBean.ListBean) data;
            Bundle bundle = new Bundle();
            bundle.putString("videoid", academicBean.getId() + "");
            IntentUtil.gotoActivity(getActivity(), VideoPlayActivity.class, bundle);

        }
    };


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // While a request is in flight the footer reads Loading, so repeated scroll events do
            // not start duplicate requests.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "正在加载中，请稍等..");
                return;
            }
            if (!isLastPage) {
                // Incremented before the network check, but not again after a failed attempt. A
                // retry from mFooterClick therefore requests this same page number.
                if (state != LoadingFooter.State.NetWorkError) {
                    pageNum++;
                }
                if (NetworkUtils.isNetAvailable(getActivity())) {
                    //可设置正在加载更多
                    getSearchPaitentData(true);
                    // The footer is set to Loading after the request starts. The response is
                    // delivered later on this same main thread, so the Normal state that onNext
                    // sets always comes after this and is not overwritten.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.Loading, null);
                } else {
                    //网络异常
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                }
            } else {
                //没有数据
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * 重新加载
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries with isLoading true, so pageNum is kept and the same page is requested
            // again.
            getSearchPaitentData(true);
        }
    };

    public void getSearchPaitentData(final boolean isLoading) {
        if (!isLoading) {
            pageNum = 1;
        }
        // The token comes from preferences, with "" when none is stored. The request runs on a new
        // thread and the result is delivered on the main thread.
        APIManager.sRetrofit.create(RequestApi.SearchAPI.class)
                .getSearchAcademicData((String) SPUtils.get(getActivity(), "token", ""),keyword,3,pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchAcademicBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only next-page failures show the NetWorkError footer with its retry
                        // click; a failed first-page search shows nothing.
                        if (isLoading) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                        }
                    }

                    @Override
                    public void onNext(SearchAcademicBean searchAcademicBean) {
                        if (searchAcademicBean.getCode() == 1) {
                            // The server's last-page flag decides whether the next scroll to the
                            // end fetches again or shows TheEnd.
                            isLastPage = searchAcademicBean.getResult().isLastPage();
                            List<SearchAcademicBean.ResultBean.ListBean> list = searchAcademicBean.getResult().getList();
                            // Next-page results go to update, and a fresh search goes to
                            // updateData.
                            if (isLoading) {
                                mSearchAcademicAdapter.update(list);
                            } else {
                                mSearchAcademicAdapter.updateData(list);
                            }
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else {
                            ToastUtil.showToast(getActivity(), searchAcademicBean.getMsg());
                            if (isLoading) {
                                // Undoes the page increment. For example, page 2 is requested and
                                // the code is not 1, so pageNum goes back to 1, and the next
                                // scroll moves it to 2 again.
                                pageNum -= 1;
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            }
                        }
                        // The empty hint shows only when a first-page fetch leaves the adapter
                        // with no items; any next-page response hides it.
                        if (!isLoading && mSearchAcademicAdapter.getItemCount() == 0) {
                            mHint.setVisibility(View.VISIBLE);
                        } else {
                            mHint.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
