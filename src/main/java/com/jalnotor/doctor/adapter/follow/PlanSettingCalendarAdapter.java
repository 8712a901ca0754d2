/*
 * Draws a month grid for choosing follow-up dates, colouring days that carry a plan and toggling a
 * plan on tap. setMonthData supplies the days and records today's date, and setPlanData supplies
 * the plan list that cells read and edit in place. Tapping today or a later day removes that
 * date's plan if one exists, or otherwise inserts a new one in date order. The tapped cell is then
 * redrawn and the day-changed listener is told.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.PatientPlanBean;
import com.jalnotor.doctor.utils.MonthDate;

import java.util.Calendar;
import java.util.List;

public class PlanSettingCalendarAdapter extends RecyclerView.Adapter {

    private MonthDate mMonthData;
    private OnDayChangedListener onDayChangedListener;
    private PlansData plansData;
    /**
     * Today's year, zero-based month and day, captured in setMonthData. They grey out past days
     * and block taps on them, and are not refreshed if the date changes while the adapter lives.
     */
    private int currentYear;
    private int currentMonth;
    private int today;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_setting_calendar, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dayTv;
        View itemView;
        private MonthDate.Day day;
        /**
         * Stored by bind so onClick can redraw just this cell with notifyItemChanged.
         */
        private int position;

        Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            dayTv = (TextView) itemView.findViewById(R.id.plan_setting_calendar_day);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Days before today can't be toggled.
            if (day.compare(currentYear, currentMonth, today) < 0) {
                return;
            }
            if (plansData != null) {
                List<PatientPlanBean> plans = plansData.getPlans();
                boolean haveUpdate = false;

                // 删除操作
                for (int i = 0; i < plans.size(); i++) {
                    PatientPlanBean plan = plans.get(i);
                    // Plan dates are split on '-' into year, month and day. The month is lowered
                    // by one to match the zero-based Calendar.MONTH that the today fields use.
                    String[] data = plan.followupDate.split("-");
                    int planYear = Integer.valueOf(data[0]);
                    int planMonth = Integer.valueOf(data[1]) - 1;
                    int planDay = Integer.valueOf(data[2]);

                    // Removes only the first plan on this day. haveUpdate then skips the insert
                    // and append steps below.
                    if (day.compare(planYear, planMonth, planDay) == 0) {
                        plans.remove(i);
                        haveUpdate = true;
                        break;
                    }
                }

                // 插入操作
                for (int i = 0; !haveUpdate && i < plans.size(); i++) {
                    PatientPlanBean plan = plans.get(i);
                    String[] data = plan.followupDate.split("-");
                    int planYear = Integer.valueOf(data[0]);
                    int planMonth = Integer.valueOf(data[1]) - 1;
                    int planDay = Integer.valueOf(data[2]);
                    // Inserts before the first plan dated after this day, so a list already in
                    // ascending order stays sorted. With plans on day 5 and day 20, tapping day 12
                    // puts the new plan at index 1.
                    if (day.compare(planYear, planMonth, planDay) < 0) {
                        PatientPlanBean bean = new PatientPlanBean();
                        // havePlan later parses this string by splitting on '-'. Day.toString
                        // therefore has to give year-month-day with a one-based month for the cell
                        // to show as planned.
                        bean.followupDate = day.toString();
                        plans.add(i, bean);
                        haveUpdate = true;
                        break;
                    }
                }

                // 追加操作
                if (!haveUpdate) {
                    PatientPlanBean bean = new PatientPlanBean();
                    bean.followupDate = day.toString();
                    plans.add(bean);
                }

                // Only this cell is redrawn; other cells keep their colours until they are
                // rebound.
                notifyItemChanged(position);

                if (onDayChangedListener != null) {
                    onDayChangedListener.onDayChanged(day);
                }
            }
        }

        public void bind(int position) {
            this.position = position;
            day = mMonthData.getDays().get(position);
            dayTv.setText("" + day.day);
            // A planned day gets the blue background whether it is today, past or outside the
            // shown month.
            if (havePlan(day)) {
                dayTv.setTextColor(dayTv.getResources().getColor(R.color.white));
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.blue_2E97E6));
            } else {
                if (day.compare(currentYear, currentMonth, today) == 0) {
                    dayTv.setTextColor(dayTv.getResources().getColor(R.color.blue_2E97E6));
                    itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                } else if (day.compare(currentYear, currentMonth, today) < 0
                        || day.getMonthType() == 2 || day.getMonthType() == 1) {
                    // past days and days outside the shown month
                    dayTv.setTextColor(dayTv.getResources().getColor(R.color.gray));
                    itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                } else {
                    dayTv.setTextColor(dayTv.getResources().getColor(R.color.tv_color));
                    itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                }
            }
            // Today's number is replaced by the 今 label after colouring, even on a planned day.
            if (day.compare(currentYear, currentMonth, today) == 0) {
                dayTv.setText("今");
            }
        }
    }

    /**
     * Scans every plan and re-parses its date, once per bound cell. Returns false when no plan
     * data or plan list is set.
     */
    public boolean havePlan(MonthDate.Day day) {
        boolean havePlan = false;
        if (plansData != null) {
            List<PatientPlanBean> plans = plansData.getPlans();
            if (plans != null) {
                for (int i = 0; i < plans.size(); i++) {
                    PatientPlanBean plan = plans.get(i);
                    String[] data = plan.followupDate.split("-");
                    int planYear = Integer.valueOf(data[0]);
                    int planMonth = Integer.valueOf(data[1]) - 1;
                    int planDay = Integer.valueOf(data[2]);

                    if (day.compare(planYear, planMonth, planDay) == 0) {
                        havePlan = true;
                        break;
                    }
                }
            }
        }
        return havePlan;
    }

    @Override
    public int getItemCount() {
        // Zero until setMonthData supplies a month, so an empty grid is drawn before that.
        return mMonthData == null ? 0 : mMonthData.getDays().size();
    }

    public void setMonthData(MonthDate monthData) {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        today = calendar.get(Calendar.DATE);
        mMonthData = monthData;
    }

    public interface OnDayChangedListener {
        public void onDayChanged(MonthDate.Day day);
    }

    public void setOnDayChangedListener(OnDayChangedListener onDayChangedListener) {
        this.onDayChangedListener = onDayChangedListener;
    }

    public interface PlansData {
        public List<PatientPlanBean> getPlans();
    }

    public void setPlanData(PlansData plansData) {
        this.plansData = plansData;
    }
}
