/*
 * Screen for editing one patient's follow-up plan dates, with a month calendar fragment above a
 * list of plans. init wires the header buttons, calendar and list, reads the patient id from the
 * launching intent, and asks the presenter for the plans. setData fills the adapter, which the
 * calendar also reads through getPlans. Saving joins every plan's followupDate into one string for
 * the presenter. saveSucceed hands the id and dates back to the caller as the activity result and
 * finishes.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.CalendarAdapter;
import com.jalnotor.doctor.adapter.follow.PlanSettingAdapter;
import com.jalnotor.doctor.bean.follow.PatientPlanBean;
import com.jalnotor.doctor.module.follow.view.PlanSettingView;
import com.jalnotor.doctor.presenter.follow.PlanSettingPresenter;
import com.jalnotor.doctor.presenter.follow.PlanSettingPresenterImp;
import com.jalnotor.doctor.utils.MonthDate;
import com.jalnotor.doctor.utils.ScreenUtils;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;

import java.util.Calendar;
import java.util.List;

public class PlanSettingActivity extends BackgroundColorActivity implements PlanSettingView {

    public static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    public static final String EXTRA_PLANS = "EXTRA_PLANS";

    @BindView(R.id.plan_setting_rc)
    RecyclerView recyclerView;
    @BindView(R.id.activity_header2_right)
    TextView rightView;
    @BindView(R.id.activity_header2_back)
    View backView;
    @BindView(R.id.activity_header2_title)
    TextView titleTv;
    @BindView(R.id.follow_up_plan_fragment_time_text)
    TextView dateTv;
    private PlanSettingCalendarFragment calendarFragment;
    private PlanSettingAdapter adapter;
    private PlanSettingPresenter presenter;
    private String patientId;

    @Override
    protected int getContentViewId() {
        return R.layout.act_plan_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("患者计划设置");
        rightView.setText("保存");
        presenter = new PlanSettingPresenterImp(this);
        rightView.setOnClickListener(onClickListener);
        backView.setOnClickListener(onClickListener);
        // The calendar opens on the current month. MONTH is zero-based, and the same year and
        // month go both to the title and to the fragment's arguments, so the two start in
        // agreement.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        setMonthText(year, month);
        calendarFragment = new PlanSettingCalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PlanSettingCalendarFragment.EXTRA_YEAR, year);
        bundle.putInt(PlanSettingCalendarFragment.EXTRA_MONTH, month);
        calendarFragment.setArguments(bundle);
        // A fragment transaction commit is carried out later on the main thread, so the two
        // listeners set below are already in place when the fragment builds its view.
        getSupportFragmentManager().beginTransaction().replace(R.id.plan_setting_calendar, calendarFragment).commit();
        calendarFragment.setOnDayChangedListener(new CalendarAdapter.OnDayChangedListener() {
            @Override
            public void onDayChanged(MonthDate.Day day) {
                // A day change only redraws the plan list. The list's contents still come from the
                // adapter, not from the day passed in.
                adapter.notifyDataSetChanged();
            }
        });
        calendarFragment.setOnMonthChangedListener(new PlanSettingCalendarFragment.OnMonthChangedListener() {
            @Override
            public void onMonthChanged(int year, int month) {
                setMonthText(year, month);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int cd = getResources().getColor(R.color.divider_list);
        int hd = ScreenUtils.dip2px(this, 1);
        RecyclerViewDividerVertical decoration = new RecyclerViewDividerVertical(this, hd, cd);
        decoration.setEndSkip(1);
        recyclerView.addItemDecoration(decoration);
        adapter = new PlanSettingAdapter();
        recyclerView.setAdapter(adapter);

        // The loading dialog stays up until networkComplete hides it. save shows it the same way
        // before its presenter call.
        patientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);
        showLoadingDialog();
        presenter.getPlan(patientId);
    }

    /**
     * month is zero-based and is shifted by one for display, so month 4 of a year shows as that
     * year, the year character, 5 and the month character.
     */
    public void setMonthText(int year, int month) {
        dateTv.setText(year + "年" + (month + 1) + "月");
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
     * Builds a comma-separated list of every plan's followupDate. Each date is prefixed with a
     * comma and the leading comma is cut off, so dates a and b give ",a,b" and then "a,b". With no
     * plans the string stays empty and is still sent to the presenter.
     */
    public void save() {
        List<PatientPlanBean> plans = adapter.getItems();
        String endString = "";
        for (PatientPlanBean planBean :
                plans) {
            endString += "," + planBean.followupDate;
        }
        if (endString.length() > 0) {
            endString = endString.substring(1);
        }
        showLoadingDialog();
        presenter.save(patientId, endString);
    }

    /**
     * Items are added to whatever the adapter already holds. The calendar refresh only takes
     * effect if its fragment is resumed.
     */
    @Override
    public void setData(List<PatientPlanBean> list) {
        adapter.addItems(list);
        adapter.notifyDataSetChanged();
        calendarFragment.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, which the calendar fragment reads through its PlansData each
     * time it asks.
     */
    public List<PatientPlanBean> getPlans() {
        return adapter.getItems();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkComplete(Object tag) {
        hideLoadingDialog();
    }

    /**
     * Returns RESULT_OK with the patient id and, under EXTRA_PLANS, a String array of every plan's
     * followupDate in list order, then closes the screen.
     */
    @Override
    public void saveSucceed() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        List<PatientPlanBean> plans = adapter.getItems();
        String[] strings = new String[plans.size()];
        for (int i = 0; i < plans.size(); i++) {
            strings[i] = plans.get(i).followupDate;
        }
        intent.putExtra(EXTRA_PLANS, strings);
        setResult(RESULT_OK, intent);
        finish();
    }
}
