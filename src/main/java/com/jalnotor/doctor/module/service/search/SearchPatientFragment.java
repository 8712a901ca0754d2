/*
 * Lists patients that match the current search keyword, page by page, in a recycler view wrapped
 * by a header/footer adapter whose footer shows the loading, error and end states. The keyword may
 * arrive before the view exists, in which case initViewsAndEvents runs the first search. It may
 * also arrive later through the handler, which searches at once when isInstance is true.
 * getSearchPaitentData resets to page 1 for a new search; for load-more it uses the shared
 * pageNum, which the scroll listener advances and the failure paths roll back or hold. Tapping a
 * patient opens CiclePersonalActivity with that patient's user id.
 */
package com.jalnotor.doctor.module.service.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.service.SearchPatientAdapter;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.service.search.SearchPaitentBean;
import com.jalnotor.doctor.module.cicle.concerned.CiclePersonalActivity;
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

/**
 * 类描述：搜索病人的fragment
 */
public class SearchPatientFragment extends BaseFragment {
    @BindView(R.id.rv_search_patient)
    RecyclerView mRecyclerView;
    @BindView(R.id.cl_tishi)
    ConstraintLayout mHint;
    /**
     * Wraps the patient adapter so that RecyclerViewStateUtils can add and switch the load-more
     * footer.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private SearchPatientAdapter mSearchPatientAdapter;
    private String keyword;// 用户的输入框的输入内容
    /**
     * Set at the end of initViewsAndEvents. Until then the handler only stores the keyword, and
     * the view setup runs the first search itself.
     */
    private boolean isInstance;// 视图是否已初始化
    /**
     * Page number sent to the server, starting at 1; every fresh search sets it back to 1.
     */
    private int pageNum = 1;// 当前页面
    /**
     * Starts true, so reaching the list end before any reply has arrived shows the end footer
     * instead of asking for page 2. Every successful reply sets it again.
     */
    private boolean isLastPage = true;// 是不是最后一页

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_patient;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        ButterKnife.bind(this, rootView);
        // 搜索部分获取病人信息部分
        mSearchPatientAdapter = new SearchPatientAdapter(getActivity());
        // The load-more footer belongs to this wrapper, which is why the wrapper and not the
        // patient adapter is set on the recycler view.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mSearchPatientAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mSearchPatientAdapter.setOnItemClickListener(mOnItemClickListener);
        // If the handler delivered a keyword before the view existed, the first search runs here.
        // With no keyword, no request is made and the list stays empty.
        if (!TextUtils.isEmpty(keyword)) {
            Log.e("kdlkdld", "keyword(患者)=" + keyword);
            getSearchPaitentData(false);
        }
        isInstance = true;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        Log.e("bbbddddd", "onUserVisible(患者)=");
    }

    /**
     * Each bound view that is tapped asks SearchActivity to hide, passing the recycler view.
     */
    @OnClick({R.id.ll_parent, 2131296459})
    void click(View view) {
        ((SearchActivity) getActivity()).hide(mRecyclerView);
    }

    /**
     * 接收来自Activity的搜索关键词
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled. The presenter sends 1 to this fragment and 2 and 3 to the
            // other result fragments, all with the keyword in a shared Bundle under the key msg.
            if (msg.what == 1) {
                Bundle data = msg.getData();
                // 用户输入框的关键词
                keyword = data.getString("msg");
                // Before the view is built the keyword is only stored, and initViewsAndEvents uses
                // it later.
                if (isInstance) {
                    Log.e("kdlkdld", "keyword(患者)=" + keyword);
                    getSearchPaitentData(false);
                }
            }
        }
    };

    /**
     * Called when the list is scrolled to its end; decides between requesting the next page,
     * showing the offline error and showing the end footer.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // While a request is in flight the footer stays in Loading, so repeated end-of-list
            // callbacks return here instead of sending duplicate page requests.
            if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (!isLastPage) {// 还有下一页数据
                // The page number is advanced before the request, because getSearchPaitentData
                // sends the current pageNum. After a failed attempt it was already advanced.
                if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) != LoadingFooter.State.NetWorkError) {
                    pageNum++;
                }
                // loading more
                if (NetworkUtils.isNetAvailable(getActivity())) {
                    getSearchPaitentData(true);
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                            10, LoadingFooter.State.Loading, null);
                } else {
                    // When offline, the footer shows the error state with mFooterClick, which
                    // retries the same page. The next scroll also leaves pageNum alone because the
                    // footer is in NetWorkError.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                            10, LoadingFooter.State.NetWorkError, mFooterClick);
                }
            } else {
                // The last reply said there are no more pages, so only the end footer is shown.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * 网络请求根据关键词搜索病人信息
     * isLoading 是否为加载更多
     */
    public void getSearchPaitentData(boolean isLoading) {
        // A fresh search restarts at page 1. Load-more keeps whatever value the scroll listener or
        // a retry left in pageNum.
        if (!isLoading) {// 页面重置为第一页
            pageNum = 1;
        }
        // Sends the stored token, the keyword, the category argument 1 (which the call marks as
        // patients) and pageNum.
        APIManager.sRetrofit.create(RequestApi.SearchAPI.class)
                .getSearchData((String) SPUtils.get(getActivity(), "token", ""), keyword, 1, pageNum)// 患者
                .subscribeOn(Schedulers.newThread()) // 在新线程请求网络数据
                .observeOn(AndroidSchedulers.mainThread())// 在主线程操作数据
                .subscribe(new Subscriber<SearchPaitentBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only load-more failures change the footer, to the retryable error state.
                        // A failed fresh search leaves the list and the hint as they were.
                        if (isLoading) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                                    10, LoadingFooter.State.NetWorkError, mFooterClick);
                        }
                    }

                    @Override
                    public void onNext(SearchPaitentBean bean) {
                        if (bean.getCode() == 1) {
                            // Taken from each successful reply, including a fresh search; it
                            // decides whether the next scroll to the end asks for more.
                            isLastPage = bean.getResult().isLastPage();
                            List<SearchPaitentBean.ResultBean.ListBean> list = bean.getResult().getList();
                            // Load-more passes the page to update and a fresh search passes it to
                            // updateData, so each kind of result takes its own adapter path.
                            if (isLoading) {
                                mSearchPatientAdapter.update(list);
                            } else {
                                mSearchPatientAdapter.updateData(list);
                            }
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getMsg());
                            if (isLoading) {
                                // The server refused the page, so pageNum steps back. For example,
                                // if the scroll raised it from 2 to 3, it returns to 2 and the
                                // next scroll asks for page 3 again.
                                pageNum -= 1;
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            }
                        }
                        // The hint shows only when a fresh search leaves the adapter empty; this
                        // also happens when the server refused that search. Any load-more reply,
                        // or a fresh search that returns items, hides it.
                        if (!isLoading && mSearchPatientAdapter.getItemCount() == 0) {
                            // 当前的集合没有数据，显示提示信息
                            mHint.setVisibility(View.VISIBLE);
                        } else {
                            mHint.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private View.OnClickListener mFooterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Retries load-more with the current pageNum, which the scroll listener did not
            // advance while the footer was in the error state.
            getSearchPaitentData(true);
        }
    };
    // 监听点击病患的子项
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            // Items from this adapter are cast to ListBean; the patient's user id is passed on as
            // toUserId.
            SearchPaitentBean.ResultBean.ListBean item1 = (SearchPaitentBean.ResultBean.ListBean) item;
            Intent intent = new Intent(getActivity(), CiclePersonalActivity.class);
            intent.putExtra("toUserId", item1.getUserId());
            startActivity(intent);
        }
    };
}
