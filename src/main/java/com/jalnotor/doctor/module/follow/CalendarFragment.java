/*
 * Shows one month as a seven-column grid and lets the user change month by dragging the grid up or
 * down. onCreateView reads the year and zero-based month from the arguments, builds the grid and
 * adapter, then calls setDate. setDate stores currentYear and currentMonth, gives the adapter a
 * new MonthDate and reports the first and last shown day to the OnMonthChangedListener. While the
 * user drags, the touch listener shifts the grid with padding; on release it steps the month
 * through previousMonth or nextMonth, which wrap the month and call setDate again. Day picks pass
 * from the adapter to the OnDayChangedListener, and setMonth fills in per-day counts for the month
 * on screen.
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
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.follow.MonthPlanBean;
import com.jalnotor.doctor.utils.MonthDate;
import com.jalnotor.doctor.utils.ScreenUtils;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;

import java.util.Calendar;
import java.util.List;

public class CalendarFragment extends BaseFragment {
    public static final String EXTRA_YEAR="EXTRA_YEAR";
    public static final String EXTRA_MONTH = "EXTRA_MONTH";

    private RecyclerView recyclerView;

    private CalendarAdapter calendarAdapter;
    private int currentMonth;
    private int currentYear;
    private CalendarAdapter.OnDayChangedListener onDayChangedListener;
    private OnMonthChangedListener onMonthChangedListener;
    /**
     * Drag distance in pixels, 60dp converted in onCreateView, that a release must go past to
     * change month.
     */
    private int moveChanged;
    private View view;
    /**
     * Padding that moveRv applied last, kept so an unchanged drag distance does not set the same
     * padding again.
     */
    private int rvPadding;

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // Y of the first move event in the current gesture; -1 means no move has been seen since
        // the last release or cancel.
        float startY = -1;

        @Override

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                // The start point comes from the first move, not from the down event, which falls
                // to the default branch; each later move shifts the grid by its distance from that
                // point.
                case MotionEvent.ACTION_MOVE:
                    if(startY==-1)
                        startY = event.getY();
                    int length =(int)(event.getY() - startY);
                    moveRv(length);
                    break;

                case MotionEvent.ACTION_UP:
                    moveRv(0);
                    // a tap without any move has no start point, so it must not switch months
                    if (startY != -1) {
                        // Only vertical distance counts. With moveChanged at 120 pixels, a release
                        // 150 pixels below the start goes back a month, 150 pixels above goes
                        // forward, and 100 pixels either way keeps the month.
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
                    Log.e("calendar","calendar:其他");
                    break;
            }
            // Returning false leaves the event to the RecyclerView, so taps on days still reach
            // the adapter.
            return false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Calendar calendar = Calendar.getInstance();
        // getArguments must not be null here. Missing keys fall back to the current year and
        // month, and the month is zero-based as in Calendar.MONTH.
        int year = getArguments().getInt(EXTRA_YEAR,calendar.get(Calendar.YEAR));
        int month = getArguments().getInt(EXTRA_MONTH,calendar.get(Calendar.MONTH));

        moveChanged = ScreenUtils.dip2px(getActivity(),60);
        view = inflater.inflate(getContentViewLayoutID(), container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.follow_up_calendar_rc);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),7);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerViewDividerVertical divider = new RecyclerViewDividerVertical(getActivity(),2,getActivity().getResources().getColor(R.color.main_footer_bg));
        recyclerView.addItemDecoration(divider);

        recyclerView.setOnTouchListener(onTouchListener);

        calendarAdapter = new CalendarAdapter();
        recyclerView.setAdapter(calendarAdapter);

        calendarAdapter.setOnDayChangedListener(new CalendarAdapter.OnDayChangedListener() {
            @Override
            public void onDayChanged(MonthDate.Day day) {
                if(onDayChangedListener!=null){
                    onDayChangedListener.onDayChanged(day);
                }
            }
        });

        // setDate uses view and calendarAdapter, so it must run after both are assigned. The month
        // listener sees this first month only if it was set before the view was created.
        setDate(year,month);
        calendarAdapter.checkedToday();
        return view;
    }

    public MonthDate.Day getCheckedDay() {
        return  calendarAdapter.getCheckedDay();
    }

    public void setMonth(List<MonthPlanBean> dateNumbers, String startDay){
        // Counts are applied only when startDay matches the adapter's current start day as text,
        // so data for a month the user has already left is dropped. A null list still marks data
        // as loaded but skips the redraw.
        if(startDay.equals(calendarAdapter.getStartDay().toString())) {
            calendarAdapter.setIsLoadData(true);
            if(dateNumbers!=null){
                for (MonthPlanBean dateNumber : dateNumbers) {
                    calendarAdapter.setDayCount(dateNumber.days,dateNumber.count);
                }
                calendarAdapter.notifyDataSetChanged();
            }
        }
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

    /**
     * A positive padding moves the grid down and a negative one moves it up. The bottom padding
     * mirrors the top one, so the content shifts rather than shrinks, and moveRv(0) puts it back.
     */
    private void moveRv(int padding) {
        if(rvPadding != padding){
            rvPadding = padding;
            recyclerView.setPadding(0,padding,0,-padding);
        }
    }

    /**
     * Past month 11 it wraps to month 0 of the next year; previousMonth does the reverse, going
     * from month 0 to month 11 of the year before.
     */
    private void nextMonth(){
        currentMonth++;
        if(currentMonth>11){
            currentMonth = 0;
            currentYear++;
        }
        setDate(currentYear,currentMonth);
    }

    private void previousMonth(){
        currentMonth--;
        if(currentMonth<0){
            currentMonth = 11;
            currentYear--;
        }
        setDate(currentYear,currentMonth);
    }

    /**
     * 开启某个月份，从0开始
     * @param year
     * @param month
     */
    public void setDate(int year,int month){
        currentYear = year;
        currentMonth = month;
        MonthDate mMonthDate = new MonthDate(year,month);

        // The fragment root is sized for six rows of 40dp plus 2 pixels each. With 40dp at 80
        // pixels the height is (80 + 2) * 6 = 492 pixels. If the root has no layout params, its
        // height is left alone.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams!=null) {
            layoutParams.height = (ScreenUtils.dip2px(getActivity(), 40) + 2) * 6;
            view.setLayoutParams(layoutParams);
        }
        calendarAdapter.setMonthDate(mMonthDate);
        calendarAdapter.notifyDataSetChanged();
        // This runs on every month change, drags included, so the listener always learns the
        // visible range from startDay to endDay.
        if(onMonthChangedListener!=null){
            onMonthChangedListener.onChanged(year,month,calendarAdapter.getStartDay(),calendarAdapter.getEndDay());
        }
    }

    public MonthDate getMonthDate() {
        return calendarAdapter.getMonthDate();
    }

    public void setOnDayChangedListener(CalendarAdapter.OnDayChangedListener onDayChangedListener) {
        this.onDayChangedListener = onDayChangedListener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener onMonthChangedListener) {
        this.onMonthChangedListener = onMonthChangedListener;
    }

    public interface OnMonthChangedListener{
        void onChanged(int year, int month, MonthDate.Day startDay, MonthDate.Day endDay);
    }
}
