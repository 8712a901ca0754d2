/*
 * Shows the condition feedback list under a monitoring-management title, paged and refreshable.
 * init creates a ConditionFeedbackPresenterImp, sets up the list with its dividers and loads the
 * first page. The presenter replies through setResult with each page, and through networkComplete
 * when a request ends.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.ConditionFeedbackAdapter;
import com.jalnotor.doctor.bean.follow.ConditionFeedbackBean;
import com.jalnotor.doctor.module.follow.view.ConditionFeedbackView;
import com.jalnotor.doctor.presenter.follow.ConditionFeedbackPresenter;
import com.jalnotor.doctor.presenter.follow.ConditionFeedbackPresenterImp;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

import java.util.List;

/**
 * 监护管理列表
 */
public class ConditionFeedbackActivity extends BackgroundColorActivity implements ConditionFeedbackView {
    @BindView(R.id.activity_header2_title)
    TextView titleTv;

    @BindView(R.id.activity_header2_back)
    View backView;

    @BindView(R.id.condition_feedback_rc)
    RefreshRecyclerView recyclerView;

    @BindView(R.id.condition_feedback_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    private ConditionFeedbackAdapter adapter;
    private ConditionFeedbackPresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.act_condition_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("监护管理");
        backView.setOnClickListener(onClickListener);
        // The load-more and refresh listeners read presenter only when they fire, and the first
        // refresh at the end of init uses it, so it must be created before that call.
        presenter = new ConditionFeedbackPresenterImp(this);
        RecyclerViewDividerVertical divider = new RecyclerViewDividerVertical(
                this,R.drawable.s_follow_up_patient_list_divider);
        divider.setEndSkip(1);
        divider.setEnddrawable(this,R.drawable.s_follow_up_line);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConditionFeedbackAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                presenter.loadMore();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied because setResult only appends. Load more stays off until a
                // new non-empty page arrives through setResult.
                adapter.clear();
                adapter.setLoadMoreEnable(false);
                adapter.stopLoadMoreAndNotifyData();
                presenter.refresh();
            }
        });
        presenter.refresh();
    }

    @Override
    public void setResult(List<ConditionFeedbackBean> conditionFeedbackBeanList) {
        // A null or empty page ends paging, and any non-empty page turns load more back on, so
        // paging goes on until the presenter returns nothing. For example, pages of 10, 10 and 0
        // items leave 20 rows with load more off.
        if(conditionFeedbackBeanList==null||conditionFeedbackBeanList.size()==0){
            adapter.setLoadMoreEnable(false);
        }else {
            adapter.addItems(conditionFeedbackBeanList);
            adapter.setLoadMoreEnable(true);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkComplete(Object tag) {
        // Runs after refresh and load more alike, clearing both the load-more state and the pull
        // spinner.
        adapter.stopLoadMoreAndNotifyData();
        swipeRefreshLayout.setRefreshing(false);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.activity_header2_back:
                    finish();
                    break;
            }
        }
    };
}
