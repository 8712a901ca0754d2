/*
 * Lists patients for the user to choose from, in a paged list with pull-to-refresh. init binds the
 * header, the list and the adapter, then creates a PatientListFragmentPresenterImp and asks it for
 * the first page. The presenter answers through the PatientListView methods: setData appends
 * patients, setHaveMore turns paging on or off, and networkComplete stops both progress
 * indicators.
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
import com.jalnotor.doctor.adapter.follow.ChoosePatientAdapter;
import com.jalnotor.doctor.bean.follow.Patient;
import com.jalnotor.doctor.bean.follow.PatientList;
import com.jalnotor.doctor.module.follow.view.PatientListView;
import com.jalnotor.doctor.presenter.follow.PatientListFragmentPresenterImp;
import com.jalnotor.doctor.utils.ScreenUtils;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

import java.util.List;

public class ChoosePatientActivity extends BackgroundColorActivity implements PatientListView {

    @BindView(R.id.activity_header2_title)
    TextView titleTv;

    @BindView(R.id.activity_header2_back)
    View backView;

    @BindView(R.id.choose_patient_rc)
    RefreshRecyclerView recyclerView;

    @BindView(R.id.choose_patient_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private ChoosePatientAdapter adapter;
    private PatientListFragmentPresenterImp presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.act_choose_patient;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        backView.setOnClickListener(onClickListener);
        titleTv.setText("选择患者");
        int color = getResources().getColor(R.color.background_color);
        int height = ScreenUtils.dip2px(this, 10);
        RecyclerViewDividerVertical divider = new RecyclerViewDividerVertical(this,height,color);
        divider.setEndSkip(1);
        recyclerView.addItemDecoration(divider);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChoosePatientAdapter();
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh empties the list first, since setData only appends. The six -1
                // arguments are the same ones that load more sends.
                adapter.clear();
                adapter.stopLoadMoreAndNotifyData();
                presenter.refresh("-1","-1","-1",-1,-1,-1);
            }
        });

        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                presenter.loadMore("-1","-1","-1",-1,-1,-1);
            }
        });

        // The listeners above read presenter only when they fire, so creating it here, before the
        // first refresh, is enough.
        presenter = new PatientListFragmentPresenterImp(this);
        presenter.refresh("-1","-1","-1",-1,-1,-1);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkComplete(Object tag) {
        // Called after either a refresh or a load more, so it stops both the pull spinner and the
        // load-more state, whichever one was running.
        swipeRefreshLayout.setRefreshing(false);
        adapter.stopLoadMoreAndNotifyData();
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

    @Override
    public void setData(List<Patient> data) {
        adapter.addItems(data);
    }

    @Override
    public void setHaveMore(boolean haveMore) {
        // Each page decides whether the list asks for another one when scrolled to the end.
        adapter.setLoadMoreEnable(haveMore);
    }

    @Override
    public void setDataOnlyForMainFollow(PatientList patientList) {}
}
