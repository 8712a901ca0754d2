/*
 * Month calendar grid for the plan setting screen. It is a seven-column RecyclerView whose adapter
 * gets a MonthDate for the shown month and reads plans live from the host PlanSettingActivity. A
 * vertical drag shifts the grid by padding as feedback, and on release a drag longer than
 * moveChanged moves one month back or forward. Every month change goes through setMonth, which
 * rebuilds the MonthDate, redraws and reports to the OnMonthChangedListener. Day taps from the
 * adapter are passed on to the day listener set by the host.
 */
package com.jalnotor.doctor.module.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.CalendarAdapter;
import com.jalnotor.doctor.adapter.follow.PlanSettingCalendarAdapter;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.follow.PatientPlanBean;
import com.jalnotor.doctor.utils.MonthDate;
import com.jalnotor.doctor.utils.ScreenUtils;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;

import java.util.Calendar;
import java.util.List;

public class PlanSettingCalendarFragment extends BaseFragment {

    public static final String EXTRA_YEAR = "EXTRA_YEAR";
    public static final String EXTRA_MONTH = "EXTRA_MONTH";
    private RecyclerView recyclerView;
    private PlanSettingCalendarAdapter calendarAdapter;
    private MonthDate mMonthDate;
    private OnMonthChangedListener onMonthChangedListener;
    private CalendarAdapter.OnDayChangedListener onDayChangedListener;
    private int currentYear;
    private int currentMonth;
    /**
     * Minimum drag distance in pixels that turns a release into a month change. It holds 60 dp
     * converted by ScreenUtils.dip2px.
     */
    private int moveChanged;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        moveChanged = ScreenUtils.dip2px(getActivity(), 60);
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Layout params exist only when inflate was given a container. The height then fits six
        // rows, each 40 dp plus the 2 px divider.
        if (params != null) {
            params.height = (ScreenUtils.dip2px(getActivity(), 40) + 2) * 6;
            view.setLayoutParams(params);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.follow_up_calendar_rc);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 7);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        RecyclerViewDividerVertical decoration = new RecyclerViewDividerVertical(getActivity(), 2, getActivity().getResources().getColor(R.color.main_footer_bg));
        recyclerView.addItemDecoration(decoration);
        calendarAdapter = new PlanSettingCalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);
        recyclerView.setOnTouchListener(onTouchListener);
        Calendar c = Calendar.getInstance();
        // The fragment must be created with an arguments Bundle. Missing keys fall back to the
        // current year and zero-based month.
        int year = getArguments().getInt(EXTRA_YEAR, c.get(Calendar.YEAR));
        int month = getArguments().getInt(EXTRA_MONTH, c.get(Calendar.MONTH));
        setMonth(year, month);
        // The host's listener is read at tap time rather than captured here, so a listener set
        // after this point still receives taps.
        calendarAdapter.setOnDayChangedListener(new PlanSettingCalendarAdapter.OnDayChangedListener() {
            @Override
            public void onDayChanged(MonthDate.Day day) {
                if (onDayChangedListener != null) {
                    onDayChangedListener.onDayChanged(day);
                }
            }
        });
        calendarAdapter.setPlanData(plansData);
        return view;
    }

    /**
     * Current vertical shift of the grid in pixels; 0 means at rest.
     */
    private int rvPadding;

    private PlanSettingCalendarAdapter.PlansData plansData = new PlanSettingCalendarAdapter.PlansData() {
        @Override
        public List<PatientPlanBean> getPlans() {
            // Casts the host, so this fragment only works inside PlanSettingActivity. The list is
            // fetched on every call, so plans added to the activity's adapter are seen on the next
            // read.
            return ((PlanSettingActivity) getActivity()).getPlans();
        }
    };
    // Vertical drag shifts the grid; releasing past moveChanged switches month
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // -1 marks that no drag has started. It is set on the first move event, because the down
        // event falls to the default branch.
        float startY = -1;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (startY == -1) {
                        startY = event.getY();
                    }
                    // Positive when the finger has moved down from where the drag began, negative
                    // when it has moved up.
                    int padding = (int) ((event.getY() - startY));
                    moveRv(padding);
                    break;
                case MotionEvent.ACTION_UP:
                    moveRv(0);
                    if (startY != -1) {
                        // Example: with moveChanged at 120 px, a release 150 px below the start
                        // goes to the previous month and one 150 px above goes to the next. A
                        // release within 120 px either way only snaps back.
                        if (event.getY() - startY > moveChanged) {
                            previousMonth();
                        } else if (startY - event.getY() > moveChanged) {
                            nextMonth();
                        }
                    }
                    startY = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    moveRv(0);
                    startY = -1;
                    break;
                default:
                    Log.e("calendar", "calendar:其他");
                    break;
            }
            // Returning false leaves the event to the RecyclerView's own handling as well.
            return false;
        }
    };

    private void moveRv(int padding) {
        // Skips setPadding when the shift is unchanged. Top and bottom padding are set as
        // opposites, so the content moves by padding while the total vertical padding stays zero.
        if (rvPadding != padding) {
            rvPadding = padding;
            recyclerView.setPadding(0, padding, 0, -padding);
        }
    }

    private void nextMonth() {
        // Month is zero-based, so stepping past 11 wraps to 0 of the next year.
        currentMonth++;
        if (currentMonth > 11) {
            currentMonth = 0;
            currentYear++;
        }
        setMonth(currentYear, currentMonth);
    }

    private void previousMonth() {
        // Stepping below 0 wraps to 11 of the previous year.
        currentMonth--;
        if (currentMonth < 0) {
            currentMonth = 11;
            currentYear--;
        }
        setMonth(currentYear, currentMonth);
    }

    /**
     * All month changes go through here. The fields feed the next and previous steps, and the
     * listener keeps the host's title in step.
     */
    public void setMonth(int year, int month) {
        currentYear = year;
        currentMonth = month;
        mMonthDate = new MonthDate(year, month);
        calendarAdapter.setMonthData(mMonthDate);
        calendarAdapter.notifyDataSetChanged();
        if (onMonthChangedListener != null) {
            onMonthChangedListener.onMonthChanged(year, month);
        }
    }

    public void notifyDataSetChanged() {
        // isResumed is only true after onCreateView has created calendarAdapter, so calls made
        // before then are ignored.
        if (isResumed()) {
            calendarAdapter.notifyDataSetChanged();
        }
    }

    public void setOnMonthChangedListener(OnMonthChangedListener onMonthChangedListener) {
        this.onMonthChangedListener = onMonthChangedListener;
    }

    public void setOnDayChangedListener(CalendarAdapter.OnDayChangedListener onDayChangedListener) {
        this.onDayChangedListener = onDayChangedListener;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frm_follow_up_calendar;
    }

    @Override
    protected void initViewsAndEvents(View view) {

    }


    @Override
    protected void destroyViewAndThing() {

    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int year, int month);
    }
}
