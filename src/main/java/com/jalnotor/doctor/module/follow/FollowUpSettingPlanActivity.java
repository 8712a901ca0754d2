/*
 * Shows a paged patient list with pull-to-refresh and load-more through
 * PatientListFragmentPresenter. Patients already planned for the given date, passed in as IDs, are
 * handed to the adapter. On save, the IDs of checked rows are sent with the date to
 * FollowUpSettingPresenter. The activity serves as the PatientListView for both presenters, and
 * networkComplete resets the dialog, the refresh spinner and the load-more state together.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.FollowUpSettingAdapter;
import com.jalnotor.doctor.bean.follow.Patient;
import com.jalnotor.doctor.bean.follow.PatientList;
import com.jalnotor.doctor.module.follow.view.PatientListView;
import com.jalnotor.doctor.presenter.follow.FollowUpSettingPresenter;
import com.jalnotor.doctor.presenter.follow.FollowUpSettingPresenterImp;
import com.jalnotor.doctor.presenter.follow.PatientListFragmentPresenter;
import com.jalnotor.doctor.presenter.follow.PatientListFragmentPresenterImp;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 为某一天安排随访：勾选患者后保存，成功时以 RESULT_OK 返回。当天已有计划的患者不能勾选
 */
public class FollowUpSettingPlanActivity extends BackgroundColorActivity implements PatientListView {

    /**
     * EXTRA_HAVE_PLAN_PATIENTS carries a String array of patient IDs. EXTRA_DATE is shown in the
     * header and sent on save.
     */
    public static final String EXTRA_HAVE_PLAN_PATIENTS = "EXTRA_HAVE_PLAN_PATIENTS";
    public static final String EXTRA_DATE = "EXTRA_DATE";

    @BindView(R.id.activity_header2_back)
    View backView;
    @BindView(R.id.activity_header2_title)
    TextView titleTv;
    @BindView(R.id.activity_header2_right)
    TextView rightView;
    @BindView(R.id.follow_up_setting_plan_date)
    TextView dateTv;
    @BindView(R.id.follow_up_setting_plan_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.follow_up_setting_plan_rc)
    RefreshRecyclerView recyclerView;

    private FollowUpSettingAdapter adapter;
    private PatientListFragmentPresenter patientPresenter;
    private FollowUpSettingPresenter settingPresenter;
    private String date;

    @Override
    protected int getContentViewId() {
        return R.layout.act_follow_up_setting_plan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        date = getIntent().getStringExtra(EXTRA_DATE);
        titleTv.setText("安排随访");
        rightView.setText("保存");
        dateTv.setText("随访日期：" + date);
        backView.setOnClickListener(onClickListener);
        rightView.setOnClickListener(onClickListener);
        adapter = new FollowUpSettingAdapter();
        // The adapter uses these IDs to keep already-planned patients uncheckable. If the extra is
        // absent, null is passed.
        adapter.setHavePlanPatients(getIntent().getStringArrayExtra(EXTRA_HAVE_PLAN_PATIENTS));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerViewDividerVertical(this, 2, getResources().getColor(R.color.main_footer_bg)));
        patientPresenter = new PatientListFragmentPresenterImp(this);
        settingPresenter = new FollowUpSettingPresenterImp(this);
        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                // Load-more passes the same filter arguments as refresh, so later pages continue
                // the same query.
                patientPresenter.loadMore("-1", "-1", "-1", -1, -1, 1);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        refresh();
    }

    /**
     * The list is emptied and any load-more indicator stopped before the first page is requested,
     * so rows from an earlier load never mix with the new ones.
     */
    private void refresh() {
        adapter.clear();
        adapter.stopLoadMoreAndNotifyData();
        patientPresenter.refresh("-1", "-1", "-1", -1, -1, 1);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_header2_back:
                    finish();
                    break;
                case R.id.activity_header2_right:
                    save();
                    break;
            }
        }
    };

    /**
     * 至少勾选一位患者才提交
     */
    private void save() {
        // Only rows with isItemChecked set are sent, in adapter order. For example, with three
        // rows where the second and third are checked, two IDs are sent.
        List<String> patientIds = new ArrayList<>();
        for (Patient patient : adapter.getItems()) {
            if (patient.isItemChecked) {
                patientIds.add(patient.patientId);
            }
        }
        if (patientIds.isEmpty()) {
            ToastUtil.showToast(this, "请选择患者");
            return;
        }
        // The dialog shown here is hidden in networkComplete once the save request ends.
        showLoadingDialog();
        settingPresenter.save(patientIds, date);
    }

    @Override
    public void setData(List<Patient> list) {
        adapter.addItems(list);
    }

    @Override
    public void setHaveMore(boolean isMore) {
        adapter.setLoadMoreEnable(isMore);
    }

    /**
     * Left empty because this screen has no summary view to fill.
     */
    @Override
    public void setDataOnlyForMainFollow(PatientList patientList) {
    }

    /**
     * Runs after any request ends and clears all three progress states at once, whether the
     * request was a page load or a save.
     */
    @Override
    public void networkComplete(Object tag) {
        hideLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
        adapter.stopLoadMoreAndNotifyData();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
