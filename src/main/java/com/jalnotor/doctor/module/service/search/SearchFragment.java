/*
 * Shows the search landing page: a vertical list of past searches and a four-column grid of hot
 * keywords, both filled by the presenter once the view is built. initViewsAndEvents builds a
 * SearchPresenter, which registers itself back through setPresenter, so mPresenter is set before
 * start() runs at the end of that method. Taps on either list go to the presenter, which sends the
 * chosen keyword on to the result fragments. The clear button instead calls the server directly
 * and empties the history list only when the reply code is 1. When the view is destroyed, the
 * presenter drops its view and any pending clear request is unsubscribed.
 */
package com.jalnotor.doctor.module.service.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.common.base.Preconditions;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.service.SearchHistoryAdapter;
import com.jalnotor.doctor.adapter.service.SearchKeywordAdapter;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.service.search.SearchPageDataBean;
import com.jalnotor.doctor.bean.service.set.ResultBean;
import com.jalnotor.doctor.model.service.SearchRepositoryImp;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.utils.Utils;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：搜索的历史记录fragment
 */
public class SearchFragment extends BaseFragment implements SearchContract.View {
    // view部分
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;// 父容器
    @BindView(R.id.rv_service_search)
    RecyclerView mRecyclerView;// 显示历史记录
    @BindView(R.id.rv_search_keyword)
    RecyclerView mKeywordRecycleView;// 显示热门关键词
    // adapter
    private SearchHistoryAdapter mAdapter;
    /**
     * Filled with hot keywords through addHotTagsDatas when the presenter's page data arrives.
     */
    private SearchKeywordAdapter mKeywordAdapter;

    // p层
    private SearchContract.Presenter mPresenter;
    // 清空历史记录请求
    private Subscription mClearSubscription;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        ButterKnife.bind(this, rootView);
        // The presenter constructor calls setPresenter on this view, which is the only place
        // mPresenter is assigned, so it must run before start() below or any list tap, or those
        // would hit a null.
        new SearchPresenter(this, new SearchRepositoryImp());
        // 历史记录部分
        mAdapter = new SearchHistoryAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        // 热门关键词部分
        mKeywordAdapter = new SearchKeywordAdapter(getActivity());
        mKeywordRecycleView.setAdapter(mKeywordAdapter);
        // Four keywords per row, so a fifth hot keyword starts a second row.
        mKeywordRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mKeywordAdapter.setOnItemClickListener(mOnItemClickListener1);
        // 获取网络数据
        mPresenter.start();
    }

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    public void onDestroyView() {
        // Clearing the presenter's view reference makes a late repository reply skip its update,
        // because onNext checks mView for null, so the adapters are not touched after the view is
        // gone.
        mPresenter.onDestroy();
        // mClearSubscription stays null until the clear button has been tapped once. Unsubscribing
        // drops a pending reply so its onNext cannot reach the history adapter after teardown.
        if (mClearSubscription != null) {
            mClearSubscription.unsubscribe();
        }
        super.onDestroyView();

    }

    // 点击历史记录子项的监听事件
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            mPresenter.onHistoryItemClicked(position, item);
        }
    };
    // 点击热门关键词子项的监听事件
    private OnItemClickListener mOnItemClickListener1 = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            mPresenter.onClickHotTag(position, item);
        }
    };

    /**
     * Taps on the background or on either list ask SearchActivity to hide, passing ll_parent. Only
     * the clear text makes a network call.
     */
    @OnClick({R.id.ll_parent, R.id.tv_clear_search, R.id.rv_service_search, R.id.rv_search_keyword})
    void click(View view) {
        switch (view.getId()) {
            // 清空历史记录
            case R.id.tv_clear_search:
                // The user id is read from shared preferences with an empty-string default, so a
                // missing id is still sent to the clear request.
                clearUserHisSearch((String) SPUtils.get(getActivity(), "userId", ""));
                break;
            case R.id.ll_parent:
            case R.id.rv_service_search:
            case R.id.rv_search_keyword:
                ((SearchActivity) getActivity()).hide(ll_parent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(@NonNull String message) {
        ToastUtil.showToast(getActivity(), message);
    }

    @Override
    public void notifyDataSetChanged() {
        // 通知数据更新
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addHotTagsDatas(List<SearchPageDataBean.ResultBean.SearchInfoBean.HotListBean> datas) {
        // Called from the presenter's onNext with the hot list of the page data.
        mKeywordAdapter.update(datas);
    }

    @Override
    public void addListDatas(List<SearchPageDataBean.ResultBean.SearchInfoBean.HisListBean> datas) {
        // Called from the presenter's onNext right after the hot keywords, with the history list
        // of the same reply.
        mAdapter.update(datas);
    }

    @Override
    public void clearListDatas() {
        // 清空数据
        mAdapter.clearList();
    }

    @Override
    public SearchActivity getSearchActivity() {
        // The host must be a SearchActivity; the presenter relies on this to reach the search bar
        // and the three result fragments.
        SearchActivity activity = (SearchActivity) getActivity();
        return activity;
    }

    @Override
    public String getToken() {
        return (String) SPUtils.get(getActivity(), "token", "");
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        // A null presenter throws NullPointerException here, so once the presenter constructor has
        // returned, mPresenter is non-null.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean getNetState() {
        return false;
    }

    /**
     * Keeps the index of the flex item it was built for. onClick casts the clicked view to
     * TextView, so it must only be attached to TextViews.
     */
    private class FlexItemClickListener implements View.OnClickListener {
        int mViewIndex;

        FlexItemClickListener(int viewIndex) {
            mViewIndex = viewIndex;
        }

        @Override
        public void onClick(View v) {
            TextView view = (TextView) v;
        }
    }

    /**
     * Builds a centered TextView with the flex item background and the given text; the caller is
     * left to supply the layout params.
     */
    private TextView createBaseFlexItemTextView(String content, int index) {
        TextView textView = new TextView(getActivity());
        textView.setBackgroundResource(R.drawable.flex_item_background);
        textView.setText(content);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Params for one flex item: wrap content, 10dp left and 12dp bottom margins converted to
     * pixels by Utils.dip2px, order 1, no growth and a shrink factor of 1, so items shrink only
     * when a line overflows.
     */
    private FlexboxLayout.LayoutParams createDefaultLayoutParams() {
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 同排左边间距
        lp.leftMargin = Utils.dip2px(getActivity(), 10f);
        // 间距
        lp.bottomMargin = Utils.dip2px(getActivity(), 12f);
        // 同排中的排序
        lp.order = 1;
        // 可申请剩下空间的比例
        lp.flexGrow = 0f;
        // 剩下空间要收缩的比例
        lp.flexShrink = 1f;
        // With the value fixed at -1 the ternary yields -1, which FlexboxLayout reads as no
        // percentage basis, so the size comes from the width and height. A value of 50 would
        // become 0.5f.
        int flexBasisPercent = -1;
        lp.flexBasisPercent = flexBasisPercent == -1 ? -1
                : (float) (flexBasisPercent / 100.0);
        return lp;
    }

    /**
     * 执行清空历史记录操作
     *
     * @param userId 获取用户ID
     */
    public void clearUserHisSearch(String userId) {
        // The request runs on a new thread and the subscriber's callbacks run on the main thread,
        // so the adapter calls in onNext are on the UI thread. The Subscription is kept so that
        // onDestroyView can cancel it; a second tap overwrites the field with the newer request.
        mClearSubscription = APIManager.sRetrofit.create(RequestApi.SearchAPI.class).clearUserHisSearch(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure only shows the network error toast, and the history list is
                        // left as it was.
                        ToastUtil.showNetworkError(getActivity());
                    }

                    @Override
                    public void onNext(ResultBean bean) {
                        // Only code 1 clears the list; other codes are ignored and no message is
                        // shown.
                        if (bean.getCode() == 1) {
                            clearListDatas();
                            notifyDataSetChanged();
                        }
                    }
                });
    }
}
