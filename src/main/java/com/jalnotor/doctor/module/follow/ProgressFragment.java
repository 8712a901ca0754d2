/*
 * Follow-up progress screen with four tabs in a radio group, each backed by its own adapter on one
 * shared RefreshRecyclerView. Tab changes and swipe-to-refresh both call refresh, which shows the
 * checked tab's adapter, empties it and asks the presenter for that tab's data. The load-more
 * callback asks the presenter for more of the same tab. Results come back through setData tagged
 * with the radio id they were requested for, and networkComplete ends the swipe spinner.
 */
package com.jalnotor.doctor.module.follow;

import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.ProgressPerformanceAdapter;
import com.jalnotor.doctor.adapter.follow.ProgressRecordsAdapter;
import com.jalnotor.doctor.adapter.follow.ProgressStatisticsAdapter;
import com.jalnotor.doctor.adapter.follow.ProgressUndoneAdapter;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.follow.ProgressBean;
import com.jalnotor.doctor.module.follow.view.ProgressFragmentView;
import com.jalnotor.doctor.presenter.follow.ProgressFrPresenter;
import com.jalnotor.doctor.presenter.follow.ProgressFrPresenterImp;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

import java.util.List;

public class ProgressFragment extends BaseFragment implements ProgressFragmentView {

    @BindView(R.id.follow_up_progress_records_radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.follow_up_progress_rc)
    RefreshRecyclerView mRecyclerView;
    @BindView(R.id.follow_up_progress_swipe)
    SwipeRefreshLayout refreshLayout;
    private ProgressRecordsAdapter mRecordsAdapter;
    private ProgressPerformanceAdapter mPerformanceAdapter;
    private ProgressStatisticsAdapter mStatisticsAdapter;
    private ProgressUndoneAdapter mUndoneAdapter;
    private ProgressFrPresenter presenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frm_follow_up_progress;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Binding happens here, so the view fields are null until this call.
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecordsAdapter = new ProgressRecordsAdapter();
        mPerformanceAdapter = new ProgressPerformanceAdapter();
        mStatisticsAdapter = new ProgressStatisticsAdapter();
        mUndoneAdapter = new ProgressUndoneAdapter();
        // The records adapter is only a starting value. The refresh at the end swaps in the
        // adapter of whichever radio is checked.
        mRecyclerView.setAdapter(mRecordsAdapter);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                refresh();
            }
        });
        presenter = new ProgressFrPresenterImp(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                loadMore();
            }
        });
        // Initial load for the tab checked in the layout.
        refresh();
    }

    /**
     * Clears the tab's adapter before requesting, so a refresh shows an empty list until data
     * arrives rather than stale rows. If none of the four radios is checked, the adapter is left
     * as it was but the presenter is still called with that id, which is -1 when nothing is
     * checked.
     */
    public void refresh() {
        switch (mRadioGroup.getCheckedRadioButtonId()) {
            case R.id.follow_up_progress_performance_radio:
                mRecyclerView.setAdapter(mPerformanceAdapter);
                mPerformanceAdapter.clear();
                mPerformanceAdapter.stopLoadMoreAndNotifyData();
                break;
            case R.id.follow_up_progress_records_radio:
                mRecyclerView.setAdapter(mRecordsAdapter);
                mRecordsAdapter.clear();
                mRecordsAdapter.stopLoadMoreAndNotifyData();
                break;
            case R.id.follow_up_progress_statistics_radio:
                mRecyclerView.setAdapter(mStatisticsAdapter);
                mStatisticsAdapter.clear();
                mStatisticsAdapter.stopLoadMoreAndNotifyData();
                break;
            case R.id.follow_up_progress_undone_radio:
                mRecyclerView.setAdapter(mUndoneAdapter);
                mUndoneAdapter.clear();
                mUndoneAdapter.stopLoadMoreAndNotifyData();
                break;
        }
        // The checked id serves as the request tag, and setData gets it back to choose the
        // adapter.
        presenter.refresh(mRadioGroup.getCheckedRadioButtonId());
    }

    /**
     * Uses the tab checked at this moment, so a load-more always asks for the tab on screen.
     */
    private void loadMore() {
        presenter.loadMore(mRadioGroup.getCheckedRadioButtonId());
    }

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    public void networkComplete(Object tag) {
        // Ends the swipe-to-refresh spinner.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public int getCurrentTag() {
        return mRadioGroup.getCheckedRadioButtonId();
    }

    @Override
    public void setData(List<ProgressBean> list, boolean haveMore, int tag) {

        // Items are appended to the adapter for the request's tag, even if another tab is shown
        // now. They stay there until that tab's next refresh clears it. haveMore turns further
        // load-more on or off for that adapter only, and a tag matching no radio is ignored.
        switch (tag) {
            case R.id.follow_up_progress_performance_radio:
                mPerformanceAdapter.addItems(list);
                mPerformanceAdapter.setLoadMoreEnable(haveMore);
                mPerformanceAdapter.stopLoadMoreAndNotifyData();
                break;
            case R.id.follow_up_progress_records_radio:
                mRecordsAdapter.addItems(list);
                mRecordsAdapter.setLoadMoreEnable(haveMore);
                mRecordsAdapter.stopLoadMoreAndNotifyData();
                break;
            case R.id.follow_up_progress_statistics_radio:
                mStatisticsAdapter.addItems(list);
                mStatisticsAdapter.setLoadMoreEnable(haveMore);
                mStatisticsAdapter.stopLoadMoreAndNotifyData();
                break;
            case R.id.follow_up_progress_undone_radio:
                mUndoneAdapter.addItems(list);
                mUndoneAdapter.setLoadMoreEnable(haveMore);
                mUndoneAdapter.stopLoadMoreAndNotifyData();
                break;
        }
    }
}
