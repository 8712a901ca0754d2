/*
 * Shows the user's orders with status value 1 as a paged list with pull-to-refresh, and opens a
 * detail screen for a tapped order. getMyOrderData does every load: false restarts at page 1, and
 * true fetches pageNum after the scroll listener has advanced it. The listener and the response
 * callbacks share pageNum, isLastPage and the footer state. These decide whether the next scroll
 * fetches a new page, repeats a failed one or shows the end footer.
 */
package com.jalnotor.doctor.module.mine;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.mine.MyOrderAdapter;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.mine.MyOrderBean;
import com.jalnotor.doctor.module.patient.ChangqiDetailActivity;
import com.jalnotor.doctor.module.patient.PatientDetailActivity;
import com.jalnotor.doctor.module.patient.PayVideoConsultDActivity;
import com.jalnotor.doctor.utils.NetworkUtils;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.jalnotor.doctor.widget.recycleview.divide.OrderDecoration;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderFragmentComplete extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_order_mine)
    RecyclerView mRecyclerView;
    @BindView(R.id.cl_tishi2)
    ConstraintLayout mHint;
    @BindView(R.id.sfl_contain)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MyOrderAdapter mMyOrderAdapter;
    /**
     * The status filter sent with every page request; it never changes here.
     */
    private int orderStatus = 1;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private int pageNum = 1;
    /**
     * Stays true until a code-1 response says otherwise, so scrolling before the first load shows
     * the end footer.
     */
    private boolean isLastPage = true;


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Skips the scroll while a page request is still running, so the same page is not
            // requested twice.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "正在加载中，请稍等..");
                return;
            }
            if (!isLastPage) {
                // A NetWorkError footer means pageNum still names the failed page, so the retry
                // keeps it instead of skipping ahead.
                if (state != LoadingFooter.State.NetWorkError) {
                    pageNum += 1;
                }
                if (NetworkUtils.isNetAvailable(getActivity())) {
                    // Results arrive through the main-thread scheduler on a later looper pass, so
                    // the Loading state set next is in place before they can reset it.
                    getMyOrderData(true);
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.Loading, null);
                } else {
                    // With no network, no request is made and pageNum stays advanced. Tapping the
                    // footer or scrolling again requests that page.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Retries the page in pageNum without changing it.
            getMyOrderData(true);
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order_mine;
    }

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Binds the views first, because every later line uses them.
        ButterKnife.bind(this, view);
        mMyOrderAdapter = new MyOrderAdapter(getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mMyOrderAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new OrderDecoration(getActivity()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mMyOrderAdapter.setOnItemClickListener(mOnItemClickListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg,R.color.orange,R.color.green);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Page 1 is fetched the first time the user sees the fragment.
        getMyOrderData(false);
    }


    @Override
    public void onRefresh() {
        // A swipe refresh drops back to page 1.
        getMyOrderData(false);
    }

    /**
     * true loads the next page and false reloads from page 1. The flag also limits footer errors
     * and the empty hint to the right kind of load.
     */
    public void getMyOrderData(boolean isLoading) {
        if (!isLoading) {
            pageNum = 1;
        }
        // The network call runs on a new thread and the callbacks on the main thread. The token
        // falls back to an empty string when SPUtils has none stored.
        APIManager.sRetrofit.create(RequestApi.MyOrderAPI.class)
                .getOrderListByStatus((String) SPUtils.get(getActivity(), "token", ""), orderStatus, pageNum)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyOrderBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears the refresh spinner whether the request failed or succeeded.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Errors show in the footer only for next-page loads, with mFooterClick as
                        // retry. A first-page failure leaves the list and hint unchanged.
                        if (isLoading) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                        }
                    }

                    @Override
                    public void onNext(MyOrderBean bean) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Only code 1 changes the list or isLastPage. Other codes show the message,
                        // and a failed next page is asked for again.
                        if (bean.getCode() == 1) {
                            isLastPage = bean.getResult().isLastPage();
                            List<MyOrderBean.ResultBean.ListBean> list = bean.getResult().getList();
                            if (isLoading) {
                                mMyOrderAdapter.update(list);
                            } else {
                                mMyOrderAdapter.updateData(list);
                            }
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getMsg());
                            if (isLoading) {
                                // Steps back past the increment from onLoadNextPage, so the next
                                // scroll asks again for the page the server refused. For example,
                                // 4 becomes 3, and the next scroll raises it to 4 again.
                                pageNum -= 1;
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            }
                        }
                        // Only a first-page load that leaves no items shows the hint; next-page
                        // results always hide it.
                        if (isLoading == false && mMyOrderAdapter.getItemCount() == 0) {
                            mHint.setVisibility(View.VISIBLE);
                        } else {
                            mHint.setVisibility(View.GONE);
                        }
                    }
                });
    }
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            MyOrderBean.ResultBean.ListBean listBean = (MyOrderBean.ResultBean.ListBean) item;
            Intent intent;
            // Types 1 and 2 have separate screens, and 3, 4 and 5 all go to ChangqiDetailActivity.
            // Each gets the service id as the string extra "id", and other types are ignored.
            switch (listBean.getOrderType()) {
                case 1:
                    intent = new Intent(getActivity(), PatientDetailActivity.class);
                    intent.putExtra("id", "" + listBean.getServiceId());
                    getActivity().startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(getActivity(), PayVideoConsultDActivity.class);
                    intent.putExtra("id", "" + listBean.getServiceId());
                    getActivity().startActivity(intent);
                    break;
                case 3:
                case 4:
                case 5:
                    intent = new Intent(getActivity(), ChangqiDetailActivity.class);
                    intent.putExtra("id", "" + listBean.getServiceId());
                    getActivity().startActivity(intent);
                    break;
            }
        }
    };


}
