/*
 * Lists patients page by page for a follow-up plan screen. Each row shows name, sex, age, danger
 * level, a deadline and up to three scheduled follow-up dates. Pages are appended with addData and
 * emptied with clear, and updatePlans rewrites one patient's dates in place. None of these three
 * methods notifies the adapter, so the caller refreshes the view afterwards. A row click passes
 * the bound patient's id to the registered listener.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.Patient;
import com.jalnotor.doctor.utils.TimeUtils;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlanFragmentPatientTypePlanAdapter extends LoadMoreAdapter {

    private List<Patient> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_plan_frm_patient_type, parent, false));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder)holder).bind(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView surnameTv;
        TextView nameTv;
        TextView sexTv;
        TextView ageTv;
        View dangerLevelImg;
        TextView dangerLevelTv;
        TextView requireTv;
        TextView plan1Tv;
        TextView plan2Tv;
        TextView plan3Tv;
        /**
         * Reassigned on every bind, so the click handler created once in the constructor reports
         * the patient currently shown rather than the first one this holder displayed.
         */
        private Patient patient;

        Holder(View itemView) {
            super(itemView);
            surnameTv = (TextView) itemView.findViewById(R.id.follow_up_plan_frm_patient_surname);
            nameTv = (TextView) itemView.findViewById(R.id.follow_up_plan_frm_patient_name);
            sexTv = (TextView) itemView.findViewById(R.id.follow_up_plan_frm_patient_sex);
            ageTv = (TextView) itemView.findViewById(R.id.follow_up_plan_frm_patient_age);
            dangerLevelImg = itemView.findViewById(R.id.follow_up_plan_frm_patient_danger_ime);
            dangerLevelTv = (TextView) itemView.findViewById(R.id.follow_up_plan_frm_patient_danger);
            requireTv = (TextView) itemView.findViewById(R.id.follow_up_plan_frm_patient_require);
            plan1Tv = (TextView) itemView.findViewById(R.id.follow_up_plan_frm_patient_plan1);
            plan2Tv = (TextView) itemView.findViewById(R.id.follow_up_plan_frm_patient_plan2);
            plan3Tv = (TextView) itemView.findViewById(R.id.follow_up_plan_frm_patient_plan3);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(patient.patientId);
                    }
                }
            });
        }

        public void bind(int position) {
            patient = items.get(position);
            surnameTv.setText(patient.surname());
            nameTv.setText(patient.name);
            sexTv.setText(patient.sexText());
            ageTv.setText(patient.age + "岁");
            dangerLevelTv.setText("危险" + patient.dangerLevel + "级");
            // A danger level of 3 or more shows the warning image. INVISIBLE rather than GONE
            // keeps the row layout the same for lower levels.
            if (patient.dangerLevel >= 3) {
                dangerLevelImg.setVisibility(View.VISIBLE);
            } else {
                dangerLevelImg.setVisibility(View.INVISIBLE);
            }
            // substring(5) drops the first five characters of limitDate, so the value must be at
            // least that long or substring throws.
            requireTv.setText("下次截止时间" + patient.limitDate.substring(5) + "前");
            // With no dates, the first slot shows the orange 未安排 placeholder. Otherwise the first
            // three dates fill the three slots in order, and any slot without a date is hidden.
            if (patient.followupDate == null || patient.followupDate.size() == 0) {
                plan1Tv.setText("未安排");
                plan1Tv.setBackgroundColor(plan1Tv.getContext().getResources().getColor(R.color.orange));
            } else if (patient.followupDate != null && patient.followupDate.size() >= 1) {
                setPlan(plan1Tv, patient.followupDate.get(0).followupDate);
            } else {
                plan1Tv.setVisibility(View.GONE);
            }
            if (patient.followupDate != null && patient.followupDate.size() >= 2) {
                setPlan(plan2Tv, patient.followupDate.get(1).followupDate);
            } else {
                plan2Tv.setVisibility(View.GONE);
            }
            if (patient.followupDate != null && patient.followupDate.size() >= 3) {
                setPlan(plan3Tv, patient.followupDate.get(2).followupDate);
            } else {
                plan3Tv.setVisibility(View.GONE);
            }
        }

        /**
         * Expects time laid out with the year in characters 0–3, the month in 5–6 and the day in
         * 8–9. A shorter or non-numeric string throws. Month text 03 and day text 07 read as 3月7日,
         * because parsing to int drops the leading zeros.
         */
        private void setPlan(TextView textView, String time) {
            // Makes the slot visible again, because an earlier bind of this recycled row may have
            // hidden it.
            textView.setVisibility(View.VISIBLE);
            int followYear = Integer.valueOf(time.substring(0, 4));
            int followMonth = Integer.valueOf(time.substring(5, 7));
            int followDay = Integer.valueOf(time.substring(8, 10));

            // The month is passed one lower than the parsed text. A negative result paints the tag
            // red; zero or positive paints it blue.
            int difference = TimeUtils.compareToday(followYear, followMonth - 1, followDay);

            if (difference < 0) {
                textView.setBackgroundColor(textView.getContext().getResources().getColor(R.color.red));
            } else {
                textView.setBackgroundColor(textView.getContext().getResources().getColor(R.color.blue_2E97E6));
            }
            textView.setText(followMonth + "月" + followDay + "日");
        }
    }

    public interface OnItemClickListener {
        public void onClick(String patientId);
    }

    public void addData(List<Patient> items) {
        this.items.addAll(items);
    }

    public void clear() {
        items.clear();
    }

    /**
     * Rewrites the follow-up dates of every patient whose id matches, since the loop doesn't stop
     * at the first match. A null or empty array leaves an empty list, which bind shows as the
     * unscheduled placeholder. Each plan string becomes a new FollowUpDate, so it has to fit
     * setPlan's fixed-position parsing.
     */
    public void updatePlans(String patientId, String[] plans) {
        for (Patient patient : items) {
            if (patient.patientId.equals(patientId)) {
                if (plans == null || plans.length == 0) {
                    patient.followupDate = new ArrayList<>();
                    continue;
                } else {
                    if (patient.followupDate == null) {
                        patient.followupDate = new ArrayList<>();
                    }
                    // Clearing the old list before adding stops earlier dates from staying
                    // alongside the new ones.
                    patient.followupDate.clear();
                    for (String plan : plans) {
                        Patient.FollowUpDate FollowUpPlan = new Patient.FollowUpDate();
                        FollowUpPlan.followupDate = plan;
                        patient.followupDate.add(FollowUpPlan);
                    }
                }
            }
        }
    }
}
