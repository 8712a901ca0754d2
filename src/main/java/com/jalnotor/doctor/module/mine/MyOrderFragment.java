/*
 * Lists the user's orders in a paged, pull-to-refresh list with a load-more footer. getMyOrderData
 * fetches one page through Retrofit and RxJava off the main thread and applies the result on it. A
 * refresh resets to page 1, while a load requests the next page. The scroll listener advances
 * pageNum and starts loads, the footer click retries, and pageNum, isLastPage and the footer state
 * are shared among them. Tapping an order opens a detail screen chosen by its order type.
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

public class MyOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_order_mine)
    RecyclerView mRecyclerView;
    @BindView(R.id.sfl_contain)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.cl_tishi2)
    ConstraintLayout mHint;

    private MyOrderAdapter mMyOrderAdapter;
    /**
     * Status filter sent with each request; nothing in this class changes it from 0.
     */
    private int orderStatus = 0;
    /**
     * Wraps the order adapter so the loading footer can sit below the items; the RecyclerView uses
     * this wrapper, while the item listener is set on the inner adapter.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * 1-based page to request; reset to 1 on refresh, raised by the scroll listener and lowered
     * again when a load-more is rejected.
     */
    private int pageNum = 1;
    /**
     * Starts true, so scrolling to the bottom before the first successful response shows the end
     * footer instead of loading.
     */
    private boolean isLastPage = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order_mine;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        ButterKnife.bind(this, view);
        mMyOrderAdapter = new MyOrderAdapter(getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mMyOrderAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new OrderDecoration(getActivity()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mMyOrderAdapter.setOnItemClickListener(mOnItemClickListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        // The first load is a refresh: page 1, handed to the adapter through updateData.
        getMyOrderData(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts at page 1.
        getMyOrderData(false);
    }

    @Override
    protected void destroyViewAndThing() {

    }

    public void getMyOrderData(boolean isLoading) {
        if (!isLoading) {
            pageNum = 1;
        }
        // The token is read from storage on each call; the request runs on a new thread and its
        // result is delivered on the main thread, where the views are updated.
        APIManager.sRetrofit.create(RequestApi.MyOrderAPI.class)
                .getOrderListByStatus((String) SPUtils.get(getActivity(), "token", ""), orderStatus, pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyOrderBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the refresh spinner whatever kind of call failed.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Only a load-more failure shows the network-error footer, whose click
                        // retries the same page; a failed refresh leaves the list as it was.
                        if (isLoading) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                        }
                    }

                    @Override
                    public void onNext(MyOrderBean myOrderBean) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Code 1 is treated as success: isLastPage is taken from the response, and
                        // the page goes to update when loading more or to updateData on refresh.
                        if (myOrderBean.getCode() == 1) {
                            isLastPage = myOrderBean.getResult().isLastPage();
                            List<MyOrderBean.ResultBean.ListBean> list = myOrderBean.getResult().getList();
                            if (isLoading) {
                                mMyOrderAdapter.update(list);
                            } else {
                                mMyOrderAdapter.updateData(list);
                            }
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else {
                            ToastUtil.showToast(getActivity(), myOrderBean.getMsg());
                            if (isLoading) {
                                // A rejected load-more rolls pageNum back so the next scroll asks
                                // for the same page again; for example, if page 3 fails with a
                                // code other than 1, pageNum returns to 2 and the next scroll
                                // raises it to 3.
                                pageNum -= 1;
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            }
                        }
                        // The empty hint appears only after a refresh that leaves the adapter with
                        // no items; any load-more result hides it.
                        if (!isLoading && mMyOrderAdapter.getItemCount() == 0) {
                            mHint.setVisibility(View.VISIBLE);
                        } else {
                            mHint.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * Called when the list scrolls to its end; a footer already in the Loading state blocks a
     * second request for the same page.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "正在加载中，请稍等..");
                return;
            }
            if (!isLastPage) {
                // loading more; after a failed attempt pageNum was already advanced
                if (state != LoadingFooter.State.NetWorkError) {
                    pageNum++;
                }
                if (NetworkUtils.isNetAvailable(getActivity())) {
                    // The request starts before the footer is set to Loading, but because results
                    // come through the main-thread scheduler, the Loading state is in place before
                    // the response is handled.
                    getMyOrderData(true);
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.Loading, null);
                } else {
                    // Offline, the footer shows the error state and pageNum stays advanced, so a
                    // footer click or the next scroll retries that page.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                }
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Retries the current pageNum as a load-more without changing it.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            getMyOrderData(true);
        }
    };

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onClick(View view, int position, Object entity) {
            Intent intent;
            MyOrderBean.ResultBean.ListBean bean = (MyOrderBean.ResultBean.ListBean) entity;
            // Order type picks the screen: 1 opens PatientDetailActivity, 2 opens
            // PayVideoConsultDActivity, and 3 to 5 open ChangqiDetailActivity, each with the
            // service id as the string extra "id". Any other type does nothing.
            switch (bean.getOrderType()) {
                case 1:
                    intent = new Intent(getActivity(), PatientDetailActivity.class);
                    intent.putExtra("id", "" + bean.getServiceId());
                    getActivity().startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(getActivity(), PayVideoConsultDActivity.class);
                    intent.putExtra("id", "" + bean.getServiceId());
                    getActivity().startActivity(intent);
                    break;
                case 3:
                case 4:
                case 5:
                    intent = new Intent(getActivity(), ChangqiDetailActivity.class);
                    intent.putExtra("id", "" + bean.getServiceId());
                    getActivity().startActivity(intent);
                    break;
            }
        }
    };
}
