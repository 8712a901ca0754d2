/*
 * Shows the doctor's list of patient consultations as the passive view of a ServiceContract
 * presenter. The list has a clickable header, pull-to-refresh, paged loading through a footer, and
 * two hint panels. User events are all forwarded to the presenter: header and button clicks, item
 * clicks, swipe refresh, scrolling to the end, footer taps, resume and incoming chat messages. The
 * presenter then calls back into the View methods here to change footer state, list data, hints,
 * toasts, navigation and unread badges on MainActivity. The presenter exists only after
 * initViewsAndEvents has run, so none of these paths may fire before it.
 */
package com.jalnotor.doctor.module.service;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.hyphenate.chat.EMMessage;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.service.ConsultListAdapter;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.service.PatientListBean;
import com.jalnotor.doctor.huanxin.DemoHelper;
import com.jalnotor.doctor.model.service.ServiceRepositoryImp;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.NetworkUtils;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewUtils;
import com.jalnotor.doctor.widget.recycleview.divide.ServiceListDecoration;

import java.util.List;

public class MainServiceFragment extends BaseFragment implements ServiceContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "MainServiceFragment";
    /**
     * Assigned only through setPresenter, which the ServicePresenter constructor calls from
     * initViewsAndEvents; every listener below dereferences it, so they rely on that call having
     * happened first.
     */
    private ServiceContract.Presenter mServicePresenter;

    @BindView(R.id.rv_service_consult)
    RecyclerView mRecyclerView;
    @BindView(R.id.sfl_contain)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.cl_tishi2)
    ConstraintLayout mClTishiNoData;
    @BindView(R.id.cl_tishi)
    ConstraintLayout mClTishi;

    @BindView(R.id.btn_cancle)
    Button mBtnCancle;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;


    /**
     * Passed to the presenter as the page argument when the list scrolls to its end.
     */
    private int mCurrentCounter = 0;
    private ConsultListAdapter mConsultAdapter;
    /**
     * Wraps mConsultAdapter to add the header view and the loading footer; the RecyclerView is
     * bound to this wrapper rather than to the inner adapter.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    /**
     * Fires when the list scrolls to its end and hands the current counter to the presenter, which
     * decides whether another page is loaded.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            mServicePresenter.onLoadNextPage(mCurrentCounter);
        }
    };
    /**
     * Attached only to the network-error footer in setStateNetWorkError, so tapping that footer
     * reports back to the presenter.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mServicePresenter.onNetWorkError();
        }
    };
    /**
     * Passes the clicked row's position and data item from ConsultListAdapter straight through to
     * the presenter.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            mServicePresenter.onItemClicked(position, item);
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_service_main;
    }

    @Override
    protected void initViewsAndEvents(View mRootView) {
        ButterKnife.bind(this, mRootView);

        // The presenter hands itself back through setPresenter
        new ServicePresenter(this, new ServiceRepositoryImp());

        mConsultAdapter = new ConsultListAdapter(getActivity());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mConsultAdapter);

        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.addItemDecoration(new ServiceListDecoration(getActivity()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header is inflated with the RecyclerView as parent but not attached to it, so it
        // gets that parent's layout params while RecyclerViewUtils places it inside the wrapper
        // adapter; its four tappable areas all route to onClick in this fragment.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_main_service2, mRecyclerView, false);
        headerView.findViewById(R.id.tv_service_set).setOnClickListener(this);
        headerView.findViewById(R.id.tv_service_consult_data).setOnClickListener(this);
        headerView.findViewById(R.id.ll_home_plan).setOnClickListener(this);
        headerView.findViewById(R.id.rl_service_search).setOnClickListener(this);

        RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mConsultAdapter.setOnItemClickListener(mOnItemClickListener);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);

        // The cancel and commit buttons also route to onClick, which passes their ids on to the
        // presenter.
        mBtnCancle.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        // Registers for incoming chat messages; onDestroyView clears this registration again.
        DemoHelper demoHelper = DemoHelper.getInstance();
        demoHelper.setOnMessageListener(new MyMessageListener());
        // Started last, after adapters, listeners and the message hook are in place, so any data
        // or callbacks it triggers find the views ready.
        mServicePresenter.start();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("kdlkdld","onResume: onResume");
        // The presenter is notified on every resume, separately from the one-time start call in
        // initViewsAndEvents.
        mServicePresenter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    public void onDestroyView() {
        // The presenter is told first, then the message listener set in initViewsAndEvents is
        // cleared, before the base class tears down the views.
        mServicePresenter.onDestroy();
        DemoHelper.getInstance().setOnMessageListener(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Each recognised id is passed unchanged to the presenter, which decides what the click
        // does; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.btn_cancle:
                mServicePresenter.onClickBtn(R.id.btn_cancle);
                break;
            case R.id.btn_commit:
                mServicePresenter.onClickBtn(R.id.btn_commit);
                break;
            case R.id.ll_home_plan:
                mServicePresenter.onClickBtn(R.id.ll_home_plan);
                break;
            case R.id.rl_service_join_up:
                mServicePresenter.onClickBtn(R.id.rl_service_join_up);
                break;
            case R.id.rl_service_search:
                mServicePresenter.onClickBtn(R.id.rl_service_search);
                break;
            case R.id.tv_service_consult_data:
                mServicePresenter.onClickBtn(R.id.tv_service_consult_data);
                break;
            case R.id.tv_service_set:
                mServicePresenter.onClickBtn(R.id.tv_service_set);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        mServicePresenter.onRefresh();
    }

    @Override
    public void setPresenter(@NonNull ServiceContract.Presenter presenter) {
        // A null presenter is rejected with a NullPointerException from Guava's checkNotNull.
        mServicePresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean getNetState() {
        return NetworkUtils.isNetAvailable(getActivity());
    }

    @Override
    public void setItems(List<String> list) {
    }

    @Override
    public void showToast(@NonNull String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public LoadingFooter.State getRecycleViewState() {
        // Read from the footer inside the RecyclerView, so the presenter can see which of the
        // footer states set below is currently shown.
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
        return state;
    }

    @Override
    public void setStateLoading() {
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.Loading, null);
    }

    @Override
    public void setStateNormal() {
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void setStateShowTheEnd() {
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.TheEnd, null);
    }

    @Override
    public void setStateNetWorkError() {
        // Only this state gets a click listener; the other footer states pass null.
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
    }

    @Override
    public void notifyDataSetChanged() {
        // Notifies the wrapper, not mConsultAdapter, because the wrapper is the adapter attached
        // to the RecyclerView.
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshStart() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateListDatas(@NonNull List<PatientListBean.ResultBean.ListBean> datas) {
        mConsultAdapter.updateData(datas);
    }

    @Override
    public void clearListDatas() {
        mConsultAdapter.clearList();
    }

    @Override
    public void gotoTargetActivity(@NonNull Class<?> targetClass, @Nullable Bundle data) {
        // A null bundle selects the IntentUtil overload without extras.
        if (data == null) {
            IntentUtil.gotoActivity(getActivity(), targetClass);
        } else {
            IntentUtil.gotoActivity(getActivity(), targetClass, data);
        }
    }

   @Override
    public void gotoActivityForResult(@NonNull Class<?> targetClass, @Nullable Bundle data, @NonNull int code) {
        if (data == null) {
            IntentUtil.gotoActivityForResult(getActivity(), targetClass, code);
        } else {
            IntentUtil.gotoActivityForResult(getActivity(), targetClass, data, code);
        }
    }

    @Override
    public String getToken() {
        // Reads the token saved in shared preferences, with an empty string as the default when
        // none is stored.
        String token = (String) SPUtils.get(getContext(),"token","");
        return token;
    }

    @Override
    public void hintIsVisible(boolean isVisible) {
        if(isVisible){
            mClTishi.setVisibility(View.VISIBLE);
        }else{
            mClTishi.setVisibility(View.GONE);
        }
    }

    @Override
    public void NoDatahintIsVisible(boolean isVisible) {
        if(isVisible){
            mClTishiNoData.setVisibility(View.VISIBLE);
        }else{
            mClTishiNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissToken() {

    }

    @Override
    public void hintOrVisibleSystemMsg(boolean isVisible) {
        // Casts the host activity, so this fragment must be hosted by MainActivity or a
        // ClassCastException is thrown.
        MainActivity activity = (MainActivity) getActivity();
        activity.setMsgHint(isVisible);
    }

    @Override
    public void setMsgNum(int unread, String messageType) {
        MainActivity activity = (MainActivity) getActivity();
        // Only the types systemMsg and msg update a badge; any other type is ignored, and a null
        // type would throw a NullPointerException from the string switch.
        switch (messageType) {
            case "systemMsg":
                activity.setSystemMsgNum(unread);
                break;
           case "msg":
                activity.setMsgNum(unread);
                break;
        }
    }

    /**
     * Inner class so it can reach mServicePresenter; only new-message callbacks are forwarded to
     * the presenter, and the others just log.
     */
    class MyMessageListener implements DemoHelper.onMessageListener {

        @Override
        public void onMessageReceived(List<com.hyphenate.chat.EMMessage> messageList) {
            Log.e("kdlkdld", "onMessageReceived");
            mServicePresenter.onMessageReceived(messageList);
        }

        @Override
        public void onCmdMessageReceived(List<com.hyphenate.chat.EMMessage> messageList) {
            Log.e("kdlkdld", "onCmdMessageReceived");
        }

        @Override
        public void onMessageReadAckReceived(List<com.hyphenate.chat.EMMessage> messageList) {
            Log.e("kdlkdld", "onMessageReadAckReceived");
        }

        @Override
        public void onMessageDeliveryAckReceived(List<com.hyphenate.chat.EMMessage> message) {
            Log.e("kdlkdld", "onMessageDeliveryAckReceived");
        }

        @Override
        public void onMessageChanged(com.hyphenate.chat.EMMessage message, Object change) {
            Log.e("kdlkdld", "onMessageChanged");
        }

    }
}
