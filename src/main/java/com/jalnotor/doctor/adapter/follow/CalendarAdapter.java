/*
 * Shows the days of a MonthDate as a grid of cells in a RecyclerView. Each cell shows the day
 * number, or 今 for the current date, and, once data is loaded, a patient count with the suffix 人.
 * setMonthDate stores the month and takes a snapshot of the current date. A selection made through
 * checkedToday or a cell click goes through setCheckedDay, which redraws the grid and reports the
 * day to the OnDayChangedListener. setDayCount writes counts into each Day's tag, and
 * setIsLoadData(true) makes them visible; neither call redraws, so the caller must refresh.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.utils.MonthDate;

import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter {

    /**
     * Reset to false by setMonthDate, so counts stay blank for a new month until
     * setIsLoadData(true) is called again.
     */
    private boolean isLoadData;
    /**
     * Compared by date, not by reference, in bind and onClick. setMonthDate does not clear it, so
     * a selection survives a month change and highlights any cell of the new month with the same
     * date.
     */
    private MonthDate.Day checkedDay;
    private MonthDate mMonthDate;
    /**
     * Filled only in setMonthDate, with Calendar.MONTH zero-based, and passed to Day.compare in
     * that form; the values go stale past midnight until setMonthDate runs again.
     */
    private int currentYear, currentMonth, today;
    private OnDayChangedListener onDayChangedListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_calendar, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    public MonthDate.Day getCheckedDay() {
        return checkedDay;
    }

    /**
     * Requires setMonthDate first. Selects each day that matches the snapshot date; if none
     * matches, the selection and the listener are left untouched.
     */
    public void checkedToday() {
        for (MonthDate.Day day : mMonthDate.getDays()) {
            if (day.compare(currentYear, currentMonth, today) == 0) {
                setCheckedDay(day);
            }
        }
    }

    /**
     * Redraws every cell, not just the old and new selection, then reports the day; the listener
     * fires even when the day is unchanged or null.
     */
    public void setCheckedDay(MonthDate.Day day) {
        checkedDay = day;
        notifyDataSetChanged();
        if (onDayChangedListener != null) {
            onDayChangedListener.onDayChanged(checkedDay);
        }
    }

    @Override
    public int getItemCount() {
        // Zero before any month is set, so the grid stays empty instead of failing on a null
        // MonthDate.
        return mMonthDate == null ? 0 : mMonthDate.getDays().size();
    }

    public void setMonthDate(MonthDate monthDate) {
        isLoadData = false;

        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH);
        today = c.get(Calendar.DAY_OF_MONTH);

        mMonthDate = monthDate;
    }

    public void setOnDayChangedListener(OnDayChangedListener onDayChangedListener) {
        this.onDayChangedListener = onDayChangedListener;
    }

    /**
     * Throws on an empty day list or when no month has been set.
     */
    public MonthDate.Day getStartDay() {
        return mMonthDate.getDays().get(0);
    }

    public MonthDate.Day getEndDay() {
        List<MonthDate.Day> list = mMonthDate.getDays();
        return list.get(list.size() - 1);
    }

    /**
     * Matches entries by their toString() text, so day must be formatted the same way. Every
     * matching entry gets the count, and nothing is redrawn here.
     */
    public void setDayCount(String day, int count) {
        for (MonthDate.Day bean : mMonthDate.getDays()) {
            if (day.equals(bean.toString())) {
                bean.tag = count;
            }
        }
    }

    public MonthDate getMonthDate() {
        return mMonthDate;
    }

    public void setIsLoadData(boolean isLoadData) {
        this.isLoadData = isLoadData;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dayTv, patientCountTv;
        View itemView;
        private MonthDate.Day day;

        Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            dayTv = itemView.findViewById(R.id.follow_up_calendar_day);
            patientCountTv = itemView.findViewById(R.id.follow_up_calendar_patient_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicking the already-selected date does nothing, so the listener is not re-fired for
            // it.
            if (checkedDay == null || checkedDay.compare(day.year, day.month, day.day) != 0) {
                setCheckedDay(day);
            }
        }

        public void bind(int position) {
            day = mMonthDate.getDays().get(position);
            dayTv.setText("" + day.day);
            if (day.compare(currentYear, currentMonth, today) == 0) {
                dayTv.setText("今");
            }

            // Example: before loading the cell is blank; after loading, tag 3 shows "3人" and a
            // null tag shows "0人".
            if (!isLoadData) {
                patientCountTv.setText("");
            } else if (day.tag != null) {
                patientCountTv.setText(day.tag + "人");
            } else {
                patientCountTv.setText("0人");
            }
            // Selection takes precedence, giving a blue background and white text even on the
            // current date.
            if (checkedDay != null && checkedDay.compare(day.year, day.month, day.day) == 0) {
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.blue_2E97E6));
                dayTv.setTextColor(itemView.getResources().getColor(R.color.white));
                patientCountTv.setTextColor(itemView.getResources().getColor(R.color.white));
            } else if (day.compare(currentYear, currentMonth, today) >= 0 && day.getMonthType() != 2 &&
                    day.getMonthType() != 1) {
                // Reached only for days on or after the snapshot date whose month type is neither
                // 1 nor 2. The current date gets blue text; later days get the normal text colour.
                if (day.compare(currentYear, currentMonth, today) == 0) {
                    itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                    dayTv.setTextColor(itemView.getResources().getColor(R.color.blue_2E97E6));
                    patientCountTv.setTextColor(itemView.getResources().getColor(R.color.blue_2E97E6));
                } else {
                    itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                    dayTv.setTextColor(itemView.getResources().getColor(R.color.tv_color));
                    patientCountTv.setTextColor(itemView.getResources().getColor(R.color.tv_color));
                }
            } else {
                // Earlier days, and days with month type 1 or 2, are greyed out.
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                dayTv.setTextColor(itemView.getResources().getColor(R.color.gray));
                patientCountTv.setTextColor(itemView.getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Called from setCheckedDay on each selection.
     */
    public interface OnDayChangedListener {
        void onDayChanged(MonthDate.Day day);
    }
}
