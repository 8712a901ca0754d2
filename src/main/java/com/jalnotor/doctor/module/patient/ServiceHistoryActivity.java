/*
 * Shows one user's service history as a paged list with pull-to-refresh, and opens a detail screen
 * when an item is tapped. The initial load and pull-to-refresh call getServiceHistory(false),
 * which resets to page 1. When the list is scrolled to its end, the scroll listener advances
 * pageNum and calls getServiceHistory(true). The fields pageNum and isLastPage, together with the
 * footer state kept by RecyclerViewStateUtils, are shared by the scroll listener, the footer retry
 * click and the response callbacks, so that only one next-page request runs at a time. Item taps
 * pick the chat, cancelled-appointment or ended-video screen from the record's service type,
 * status and video appointment id.
 */
package com.jalnotor.doctor.module.patient;

import android.app.Activity;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.patient.ServiceHistoryListAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.patient.HistoryBean;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;
import com.jalnotor.doctor.model.patient.PatientModel;
import com.jalnotor.doctor.model.patient.PatientModelImp;
import com.jalnotor.doctor.module.service.CanceledYuyueActivity;
import com.jalnotor.doctor.module.service.VideoConsultEndActivity;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.NetworkUtils;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.jalnotor.doctor.widget.recycleview.divide.DividerItemDecoration;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 服务历史
 */
public class ServiceHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private final static String TAG = "ServiceHistoryActivity";
    private Activity mContext = this;
    /**
     * Wraps the list adapter so that RecyclerViewStateUtils can attach the loading footer; it is
     * the adapter actually set on the RecyclerView.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private String token;
    private PatientModel mModel;
    /**
     * One-based page number sent to the server. Refreshes set it to 1, the scroll listener raises
     * it, and a rejected next page lowers it again.
     */
    private int pageNum = 1;
    /**
     * Starts true, so scrolling to the end before any success shows the end footer; each
     * successful response overwrites it.
     */
    private boolean isLastPage = true;
    /**
     * Target user id from the "toUserId" extra. It is sent with every request and forwarded as
     * "userId" to detail screens.
     */
    private String id;

    /**
     * Display name from the "name" extra, forwarded unchanged to detail screens.
     */
    private String name;

    /**
     * These three views are assigned by ServiceHistoryActivity_ViewBinding and set to null again
     * on unbind.
     */
    @BindView(R.id.rv_patient_sv_history)
    RecyclerView mRecyclerView;
    @BindView(R.id.sfl_contain)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Shown only when a page-1 load leaves the adapter with no items.
     */
    @BindView(R.id.cl_tishi2)
    ConstraintLayout mHint;

    private ServiceHistoryListAdapter mServiceHistoryListAdapter;
    /**
     * Fires when the list is scrolled to its last item and decides whether to request the next
     * page.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // The footer state is read before it is changed. Loading means a request is already
            // running, so returning here avoids requesting the same page twice.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            // isLastPage reflects the most recent successful response.
            if (!isLastPage) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerView, 10, LoadingFooter.State.Loading, null);
                // pageNum is not advanced again after a failed attempt. When offline, the footer
                // shows a network error whose click handler retries the same page.
                if (state != LoadingFooter.State.NetWorkError) {
                    pageNum++;
                }
                // When offline, the footer gets mFooterClick so that tapping it retries the
                // current pageNum.
                if (NetworkUtils.isNetAvailable(mContext)) {
                    getServiceHistory(true);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                }
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerView, 10, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    protected int getContentViewId() {
        // Layout that holds the RecyclerView, the SwipeRefreshLayout and the empty hint.
        return R.layout.activity_sv_history;
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // The title is the passed name followed by a fixed suffix.
        setActivityTitle(getIntent().getStringExtra("name") + "服务历史");
        mModel = new PatientModelImp();
        id = getIntent().getStringExtra("toUserId");
        // Session token stored under "token", defaulting to an empty string; it goes with every
        // history request.
        token = (String) SPUtils.get(ServiceHistoryActivity.this, "token", "");
        name = getIntent().getStringExtra("name");
        mServiceHistoryListAdapter = new ServiceHistoryListAdapter(this);
        // The inner adapter must be wrapped before it is set, so that footer calls find the
        // header/footer adapter.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mServiceHistoryListAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.addOnScrollListener(mOnScrollListener);
        //item的点击事件
        mServiceHistoryListAdapter.setOnItemClickListener(mOnItemClickListener);

        // 设置下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置下拉进度的主题颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);

        // First load: page 1, shown without a footer.
        getServiceHistory(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh discards paging progress and reloads from page 1.
        getServiceHistory(false);
    }

    /**
     * Requests page pageNum and delivers the result on the main thread, because the callbacks
     * touch views. With isLoading false, pageNum is reset to 1 first and the result goes to
     * updateData; with true, the current pageNum is used and the result goes to update.
     */
    public void getServiceHistory(final boolean isLoading) {
        if (!isLoading) {
            pageNum = 1;
        }

        mModel.getServiceHistory(token, id, String.valueOf(pageNum))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<PageBean<HistoryBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh spinner is stopped on every error, whichever kind of load
                        // started it.
                        e.printStackTrace();
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Only a failed next-page load shows the retry footer; a failed page-1
                        // load leaves the list and hint as they were.
                        if (isLoading) {
                            RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
                        }
                    }

                    @Override
                    public void onNext(Root<PageBean<HistoryBean>> root) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Code 1 is treated as success. Any other code shows the server message,
                        // the list stays unchanged, and a failed next page is asked for again.
                        if (root.getCode() == 1) {
                            // isLastPage is updated only on success, so a rejected response keeps
                            // the earlier value.
                            isLastPage = root.getResult().isLastPage();
                            List<HistoryBean> list = root.getResult().getList();
                            if (isLoading) {
                                mServiceHistoryListAdapter.update(list);
                            } else {
                                mServiceHistoryListAdapter.updateData(list);
                            }
                            // Resetting the footer to Normal lets the next scroll-to-end pass the
                            // Loading check.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        } else {
                            ToastUtil.showToast(mContext, root.getMsg());
                            if (isLoading) {
                                // Example: the scroll listener raised pageNum from 2 to 3 and the
                                // server rejects page 3; pageNum returns to 2, so the next scroll
                                // raises it to 3 and asks for it again.
                                pageNum -= 1;
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            }
                        }
                        // The count comes from the inner adapter, so the footer is not counted.
                        // Example: a refresh returning 0 items gives a count of 0 and shows the
                        // hint. Any next-page response hides it.
                        if (!isLoading && mServiceHistoryListAdapter.getItemCount() == 0) {
                            mHint.setVisibility(View.VISIBLE);
                        } else {
                            mHint.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Retry handler on the network-error footer. It leaves pageNum unchanged, so the page that
     * failed is requested again.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting Loading first makes the scroll listener ignore end-of-list events while the
            // retry runs.
            RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerView, 10, LoadingFooter.State.Loading, null);
            if (NetworkUtils.isNetAvailable(mContext)) {
                getServiceHistory(true);
            } else {
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
            }
        }
    };

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            // Items come from ServiceHistoryListAdapter, whose entries are HistoryBean.
            final HistoryBean item1 = (HistoryBean) item;
            Bundle bundle;

            // Every target screen gets the display name, the target user id and this record's id.
            bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("userId", id);
            bundle.putInt("id", item1.getId());

            // Service type is matched as a string; types other than "0" to "4" do nothing on tap.
            switch (item1.getServiceType()) {
                case "0":
                case "1":
                    IntentUtil.gotoActivity(ServiceHistoryActivity.this, ChatActivity.class, bundle);
                    break;
                // Type "2": status 4 opens the cancelled-appointment screen, which also receives
                // the record id as the string "serviceId". Any other status opens the ended video
                // consult screen.
                case "2":
                    if (item1.getStatus() == 4) {
                        bundle.putString("serviceId", item1.getId() + "");
                        bundle.putInt("videoAppointId", item1.getVideoAppointId());//接口返回的视频服务id
                        IntentUtil.gotoActivity(ServiceHistoryActivity.this, CanceledYuyueActivity.class, bundle);
                    } else {
                        bundle.putInt("videoAppointId", item1.getVideoAppointId());//接口返回的视频服务id
                        IntentUtil.gotoActivity(ServiceHistoryActivity.this, VideoConsultEndActivity.class, bundle);
                    }
                    break;
                case "3":
                case "4":
                    // Types "3" and "4" have no video appointment id when the record has none, and
                    // then open chat; otherwise they follow the same status-4 split as type "2".
                    if (item1.getVideoAppointId() == null) {
                        IntentUtil.gotoActivity(ServiceHistoryActivity.this, ChatActivity.class, bundle);
                    } else {
                        if (item1.getStatus() == 4) {
                            bundle.putString("serviceId", item1.getId() + "");
                            bundle.putInt("videoAppointId", item1.getVideoAppointId());//接口返回的视频服务id
                            IntentUtil.gotoActivity(ServiceHistoryActivity.this, CanceledYuyueActivity.class, bundle);
                        } else {
                            bundle.putInt("videoAppointId", item1.getVideoAppointId());//接口返回的视频服务id
                            IntentUtil.gotoActivity(ServiceHistoryActivity.this, VideoConsultEndActivity.class, bundle);
                        }
                    }
                    break;
            }
        }
    };
}
