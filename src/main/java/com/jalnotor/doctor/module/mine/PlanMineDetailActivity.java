/*
 * Shows the service schedule as a paged list. init reads the plan counts from the launching
 * intent, sets up a header-and-footer adapter with an endless scroll listener, then requests page
 * 1. Each response either replaces the adapter's data or adds a later page to it. The shared
 * pageNum and isLastPage fields decide what the scroll listener asks for next. The footer view
 * holds the loading state: Loading blocks new requests, NetWorkError offers a retry click for the
 * current page, and TheEnd marks the last page. Tapping a row opens UncompletedDActivity for that
 * row's user within the same batch.
 */
package com.jalnotor.doctor.module.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.mine.PlanDetailAdapter;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.PlanHomeDocDetailBean;
import com.jalnotor.doctor.module.patient.UncompletedDActivity;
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

/**
 * 服务项目详情
 */
public class PlanMineDetailActivity extends BaseActivity {

    private Activity mContext = this;

    @BindView(R.id.rv_plan_detail)
    RecyclerView mRecyclerView;

    private PlanDetailAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * 1-based page number sent with each request. It is reset to 1 on a fresh load, incremented by
     * the scroll listener, and rolled back by one when a load-more response reports failure.
     */
    private int pageNum = 1;
    /**
     * Starts true, so scrolling to the end before the first response arrives shows TheEnd instead
     * of requesting page 2. Each successful response overwrites it.
     */
    private boolean isLastPage = true;
    /**
     * Read from the intent (0 when absent). It is passed to the adapter and compared with click
     * positions in mOnItemClickListener.
     */
    private int patientNum;
    /**
     * Only forwarded to UncompletedDActivity with each row click.
     */
    private int batchNo;



    @Override
    protected int getContentViewId() {
        return R.layout.activity_plan_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("详细服务完成进度");
        initRecycleView();
        // A fresh load, so pageNum is forced back to 1 before the request.
        getMyHomeDocPlan(false);
    }


    private void initRecycleView() {
        // Every extra defaults to 0. PlantMineActivity sends an empty bundle when its plan has not
        // loaded, and then all these counts arrive as 0.
        batchNo = getIntent().getIntExtra("batchNo", 0);
        patientNum = getIntent().getIntExtra("patientNum", 0);
        int tuwenServicedNum = getIntent().getIntExtra("tuwenServiced", 0);
        int tuwenResetNum = getIntent().getIntExtra("tuwenReset", 0);
        int videoServicedNum = getIntent().getIntExtra("videoServiced", 0);
        int videoResetNum = getIntent().getIntExtra("videoReset", 0);
        mAdapter = new PlanDetailAdapter(mContext, patientNum, tuwenServicedNum, tuwenResetNum, videoServicedNum, videoResetNum);
        // The wrapper is what the RecyclerView holds, so RecyclerViewStateUtils can attach the
        // footer. Data changes still go through mAdapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(mContext, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);

    }

    /**
     * Fetches page pageNum of the schedule. loadMore false resets to page 1 and replaces the list;
     * loadMore true keeps pageNum as the scroll listener or retry click left it.
     */
    public void getMyHomeDocPlan(boolean loadMore) {
        if (!loadMore) {
            pageNum = 1;
        }
        // The token comes from SPUtils with an empty-string default. The request runs on a new
        // thread and the callbacks run on the main thread, where the adapter and footer are
        // updated.
        APIManager.sRetrofit.create(RequestApi.MyHomeDocPlanAPI.class)
                .getHomeDocPlanSchedule((String) SPUtils.get(mContext, "token", ""), pageNum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlanHomeDocDetailBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // pageNum is not rolled back here. Instead, the NetWorkError state makes
                        // the scroll listener skip its increment, and mFooterClick retries the
                        // same page.
                        RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                    }

                    @Override
                    public void onNext(PlanHomeDocDetailBean bean) {
                        if (bean.getCode() == 1) {
                            List<PlanHomeDocDetailBean.ResultBean.ListBean> list = bean.getResult().getList();
                            isLastPage = bean.getResult().isLastPage();
                            // On the last page, an empty ListBean is added to the received list as
                            // an extra trailing row, but only if the page has rows. For example, a
                            // final page of 3 rows gives the adapter 4 items, while an empty final
                            // page adds nothing.
                            if (isLastPage && list.size() > 0) {
                                list.add(new PlanHomeDocDetailBean.ResultBean.ListBean());
                            }
                            if (loadMore) {
                                mAdapter.update(list);
                            } else {
                                mAdapter.updateData(list);
                            }
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else {
                            ToastUtil.showToast(mContext, bean.getMsg());
                            // Only a load-more failure undoes the increment. For example,
                            // scrolling moved pageNum from 2 to 3 and the server answered with a
                            // code other than 1, so pageNum returns to 2 and the next scroll asks
                            // for page 3 again. A failed fresh load only shows the message.
                            if (loadMore) {
                                pageNum -= 1;
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            }
                        }
                    }
                });
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // While a request is in flight, further end-of-list events are ignored, so a page is
            // never requested twice at once.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            if (!isLastPage) {
                // Incremented before the network check, but not again after a failed attempt, so
                // the retry click in mFooterClick requests this same page.
                if (state != LoadingFooter.State.NetWorkError) {
                    pageNum++;
                }
                // loading more
                if (NetworkUtils.isNetAvailable(mContext)) {
                    // The request starts before the footer is set to Loading. Because results are
                    // delivered later on the main thread, Loading shows first and is then replaced
                    // by Normal or NetWorkError.
                    getMyHomeDocPlan(true);
                    RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerView, 10, LoadingFooter.State.Loading, null);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                }
            } else {
                // isLastPage is true (including before any response), so no request is made.
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerView, 10, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object bean) {
            // A click at the position equal to patientNum is ignored. Any other click casts its
            // bean to ListBean and passes that row's user id with batchNo.
            if (position != patientNum) {
                PlanHomeDocDetailBean.ResultBean.ListBean listBean = (PlanHomeDocDetailBean.ResultBean.ListBean) bean;
                Bundle bundle = new Bundle();
                bundle.putInt("batchNo", batchNo);
                bundle.putString("id", listBean.getUserId());
                IntentUtil.gotoActivity(mContext, UncompletedDActivity.class, bundle);
            }
        }
    };

    /**
     * 重连的点击事件
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Re-requests the current pageNum, which the failed attempt left unchanged.
            getMyHomeDocPlan(true);
        }
    };

}
