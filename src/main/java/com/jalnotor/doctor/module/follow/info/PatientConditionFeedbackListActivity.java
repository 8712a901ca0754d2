/*
 * Lists a patient's condition feedback records in a paged list with pull-to-refresh. init reads
 * the patient id and name from the intent, titles the screen with the name, creates the presenter
 * and adapter, and requests the first page. A swipe calls refresh and reaching the list end calls
 * loadMore, both for the same patient. The presenter pushes pages through setDate, which appends,
 * and ends requests with networkComplete, which stops the spinner and the load-more state.
 */
package com.jalnotor.doctor.module.follow.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.PatientConditionFeedbackListAdapter;
import com.jalnotor.doctor.bean.follow.PatientReportedListBean;
import com.jalnotor.doctor.module.follow.BackgroundColorActivity;
import com.jalnotor.doctor.module.follow.info.view.PatientConditionFeedbackListView;
import com.jalnotor.doctor.presenter.follow.info.PatientConditionFeedbackListPresenter;
import com.jalnotor.doctor.presenter.follow.info.PatientConditionFeedbackListPresenterImp;
import com.jalnotor.doctor.utils.ScreenUtils;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

import java.util.List;

public class PatientConditionFeedbackListActivity extends BackgroundColorActivity implements PatientConditionFeedbackListView {

    @BindView(R.id.activity_header2_back)
    View backView;
    @BindView(R.id.activity_header2_title)
    TextView titleTv;
    @BindView(R.id.patient_condition_feedback_list_rc)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.patient_condition_feedback_list_swipe)
    SwipeRefreshLayout swip;

    public static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    public static final String EXTRA_PATIENT_NAME = "EXTRA_PATIENT_NAME";

    private PatientConditionFeedbackListPresenter presenter;
    private PatientConditionFeedbackListAdapter adapter;
    private String patientId;

    @Override
    protected int getContentViewId() {
        return R.layout.act_patient_condition_feedback_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        backView.setOnClickListener(onClickListener);

        patientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);
        String patientName = getIntent().getStringExtra(EXTRA_PATIENT_NAME);
        // With no name extra, string concatenation puts "null" before the suffix.
        titleTv.setText(patientName + "监护记录");

        presenter = new PatientConditionFeedbackListPresenterImp(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int colorMid = getResources().getColor(R.color.divider_list);
        int dipMax = ScreenUtils.dip2px(this, 1);
        RecyclerViewDividerVertical dividerIb = new RecyclerViewDividerVertical(
                this/*Context*/, dipMax/*分割线高度*/, colorMid/*分割线颜色*/);
        recyclerView.addItemDecoration(dividerIb);
        adapter = new PatientConditionFeedbackListAdapter();
        // The adapter gets the name as well, apart from the title.
        adapter.setPatientName(patientName);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                presenter.loadMore(patientId);
            }
        });

        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared before reloading because setDate only appends; without this a refresh
                // would repeat rows.
                adapter.clear();
                adapter.stopLoadMoreAndNotifyData();
                presenter.refresh(patientId);
            }
        });

        // The first page is requested directly rather than through the refresh listener, so the
        // spinner is switched on by hand.
        presenter.refresh(patientId);
        swip.setRefreshing(true);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setDate(List<PatientReportedListBean> dataList) {
        // Only adds rows; no notify call is made here, unlike in networkComplete.
        adapter.addItem(dataList);
    }

    @Override
    public void networkComplete(Object message) {
        // Ends both the swipe spinner and the load-more state, whichever one started the request;
        // the message argument is not used.
        swip.setRefreshing(false);
        adapter.stopLoadMoreAndNotifyData();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the back arrow uses this listener; any other id falls through to default.
            switch (v.getId()) {
                case R.id.activity_header2_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
