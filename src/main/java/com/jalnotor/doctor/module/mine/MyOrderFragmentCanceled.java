/*
 * Lists the user's orders for status value 2 in a scrolling list with pull-to-refresh, and opens a
 * detail screen when an order is tapped. All loading goes through getMyOrderData, which fetches
 * one page for the token stored in SPUtils. The first visibility, a swipe refresh and the footer
 * retry call it, and the scroll listener asks for further pages. The scroll listener and the
 * response callbacks share pageNum, isLastPage and the footer state. Together these decide whether
 * a scroll fetches a new page, repeats a failed one or shows the end. mSubscription keeps the
 * latest request so destroyViewAndThing can cancel it.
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderFragmentCanceled extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_order_mine)
    RecyclerView mRecyclerView;
    @BindView(R.id.cl_tishi2)
    ConstraintLayout mHint;
    @BindView(R.id.sfl_contain)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MyOrderAdapter mMyOrderAdapter;
    /**
     * Sent as the status filter on every request; nothing in this class changes it.
     */
    private int orderStatus = 2;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * One-based page of the current request; any first-page load sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * Starts true, so a scroll before the first successful response shows the end footer instead
     * of asking for page 2.
     */
    private boolean isLastPage = true;
    /**
     * Each call to getMyOrderData overwrites this, so only the newest request can be cancelled.
     */
    private Subscription mSubscription;


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A request is already in flight, so returning here keeps repeated scroll events from
            // sending overlapping page requests.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "正在加载中，请稍等..");
                return;
            }
            if (!isLastPage) {
                // After a network error, pageNum already points at the failed page, so it is not
                // advanced again. For example, if page 2 fails, the next scroll asks for page 2
                // rather than 3.
                if (state != LoadingFooter.State.NetWorkError) {
                    pageNum += 1;
                }
                if (NetworkUtils.isNetAvailable(getActivity())) {
                    // The Loading state is set after the call, but it is still in place before any
                    // result arrives. Results are delivered through the main-thread scheduler, so
                    // they run on a later pass of the main looper.
                    getMyOrderData(true);
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.Loading, null);
                } else {
                    // Offline, nothing is requested and the footer offers mFooterClick as a retry.
                    // pageNum stays advanced, so the retry or the next scroll fetches that same
                    // page.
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
            // Reuses the current pageNum, so the page that failed is the one requested again.
            getMyOrderData(true);
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order_mine;
    }

    @Override
    protected void destroyViewAndThing() {
        // Cancelling keeps onNext and onError from touching views after they are torn down.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Must run first, since the lines below use the bound views.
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
        // The first load happens when the fragment first becomes visible to the user, not when its
        // view is created.
        getMyOrderData(false);
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh always starts over at page 1.
        getMyOrderData(false);
    }

    /**
     * isLoading is true for a next-page request, from scrolling or the footer retry, and false for
     * a first-page load. It decides which adapter method takes the results, whether errors go to
     * the footer and whether the empty hint may appear.
     */
    public void getMyOrderData(boolean isLoading) {
        if (!isLoading) {
            pageNum = 1;
        }
        // The request runs on a new thread and the callbacks run on the main thread, so they can
        // touch views directly. An empty token is sent when none is stored.
        mSubscription = APIManager.sRetrofit.create(RequestApi.MyOrderAPI.class)
                .getOrderListByStatus((String) SPUtils.get(getActivity(), "token", ""), orderStatus, pageNum)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyOrderBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is stopped on every outcome, so a failed refresh does not
                        // leave it spinning.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Only paging failures show in the footer. A failed first-page load only
                        // stops the spinner and leaves the list and hint as they were.
                        if (isLoading) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                        }
                    }

                    @Override
                    public void onNext(MyOrderBean bean) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Only code 1 carries a page. Any other code is shown to the user as a
                        // toast.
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
                                // Undoes the increment made in onLoadNextPage. For example,
                                // pageNum 3 falls back to 2, and the next scroll raises it to 3
                                // again.
                                pageNum -= 1;
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            }
                        }
                        // The empty hint appears only when a first-page load leaves the adapter
                        // with no items; any paging response hides it.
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
            // Types 1 and 2 each open their own screen, and types 3 to 5 share
            // ChangqiDetailActivity. Each passes the service id as the string extra "id", and any
            // other type does nothing on tap.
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
