/*
 * Shows the patients a doctor can pick for a follow-up plan, one row per patient, in a load-more
 * list. addItems adds patients and skips any whose id is already listed, and each Holder writes
 * its checkbox state back into the bound Patient's isItemChecked flag, so callers read the
 * selection from getItems. Ids passed to setHavePlanPatients hide the checkbox on matching rows.
 * Each row also shows the patient's danger level and follow-up deadline, and an icon for how near
 * the next planned follow-up is.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.Patient;
import com.jalnotor.doctor.utils.TimeUtils;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class FollowUpSettingAdapter extends LoadMoreAdapter {
    /**
     * Backing list, kept unique by patientId through addItems; getItems returns this same list, so
     * changes made by a caller show up in the rows.
     */
    private List<Patient> items = new ArrayList<>();
    /**
     * Ids of patients who already have a plan; null is treated as an empty set by
     * setCheckBoxState.
     */
    private String[] havePlanPatients;

    public void setHavePlanPatients(String[] havePlanPatients) {
        this.havePlanPatients = havePlanPatients;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_patient_list, parent, false));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public List<Patient> getItems() {
        return items;
    }

    /**
     * Duplicates inside the incoming list are also dropped, because each added patient is already
     * in items when the next one is checked. This doesn't notify the view, so the caller refreshes
     * afterwards.
     */
    public void addItems(List<Patient> items) {
        for (Patient patient : items) {
            if (!isConstains(patient)) {
                this.items.add(patient);
            }
        }
    }

    /**
     * Empties the list without notifying the view; the caller must refresh before the next bind.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Linear scan by patientId; the incoming patient's id must be non-null, because equals is
     * called on it.
     */
    private boolean isConstains(Patient patient) {
        for (Patient copy : items) {
            if (patient.patientId.equals(copy.patientId)) {
                return true;
            }
        }
        return false;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView surnameTv;
        TextView sexTv;
        TextView ageTv;
        TextView dangerLevelTv;
        View dangerLevelImg;
        TextView requireTv;
        TextView illnessTv;
        TextView followUpTimeTv;
        ImageView followUpImg;
        CheckBox checkBox;
        Patient patient;

        Holder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.follow_up_setting_plan_box);
            checkBox.setVisibility(View.VISIBLE);
            // Writes the state into whichever patient the holder currently holds, so bind must
            // assign patient before it calls setChecked.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    patient.isItemChecked = isChecked;
                }
            });
            surnameTv = (TextView) itemView.findViewById(R.id.follow_up_patient_list_surname);
            nameTv = (TextView) itemView.findViewById(R.id.follow_up_patient_list_name);
            sexTv = (TextView) itemView.findViewById(R.id.follow_up_patient_list_sex);
            ageTv = (TextView) itemView.findViewById(R.id.follow_up_patient_list_age);
            illnessTv = (TextView) itemView.findViewById(R.id.follow_up_patient_list_illness);
            dangerLevelImg = itemView.findViewById(R.id.follow_up_patient_list_danger_level_img);
            dangerLevelTv = (TextView) itemView.findViewById(R.id.follow_up_patient_list_danger_level_tv);
            requireTv = (TextView) itemView.findViewById(R.id.follow_up_patient_list_require_time);
            followUpImg = (ImageView) itemView.findViewById(R.id.follow_up_patient_list_follow_up_img);
            followUpTimeTv = (TextView) itemView.findViewById(R.id.follow_up_patient_list_follow_up_time);
        }

        public void bind(int position) {
            // Assigned first so that the checkbox listener, fired by setChecked below, updates
            // this row's patient and not the one the recycled view showed before.
            patient = items.get(position);
            setCheckBoxState(patient);
            surnameTv.setText(patient.surname());
            nameTv.setText(patient.name);
            sexTv.setText(patient.sexText());
            ageTv.setText(patient.age + "岁");
            illnessTv.setText(patient.getIllinessLevelName());
            dangerLevelTv.setText("危险" + patient.dangerLevel + "级");
            // Levels 3 and above show the warning image; lower levels hide it, which also clears
            // it on a recycled view.
            if (patient.dangerLevel >= 3) {
                dangerLevelImg.setVisibility(View.VISIBLE);
            } else {
                dangerLevelImg.setVisibility(View.GONE);
            }
            // Drops the first five characters of limitDate; for a year-month-day string this
            // leaves only the month and day.
            requireTv.setText("随访要求" + patient.limitDate.substring(5) + "前");
            setPlan(patient);
            checkBox.setChecked(patient.isItemChecked);
        }

        private void setPlan(Patient patient) {
            // Only the first entry of followupDate is shown. A null or empty list reads as not yet
            // arranged and hides the flag icon.
            if (patient.followupDate == null || patient.followupDate.size() == 0) {
                followUpTimeTv.setText("未安排");
                followUpImg.setVisibility(View.GONE);
            } else {
                String followUpDateTime = patient.followupDate.get(0).followupDate;
                followUpTimeTv.setText("下次计划" + followUpDateTime.substring(5));
                // Needs digits at positions 0–3, 5–6 and 8–9, or Integer.valueOf throws. The month
                // is lowered by one before it is passed to TimeUtils.compareToday.
                int followYear = Integer.valueOf(followUpDateTime.substring(0, 4));
                int followMonth = Integer.valueOf(followUpDateTime.substring(5, 7)) - 1;
                int followDay = Integer.valueOf(followUpDateTime.substring(8, 10));
                int difference = TimeUtils.compareToday(
                        followYear,
                        followMonth,
                        followDay
                );
                // A negative difference means the plan is overdue; 0 to 6 gives the second flag; 7
                // or more hides the icon.
                if (difference < 0) {//逾期的
                    followUpImg.setImageResource(R.mipmap.icon_qizi);
                    followUpImg.setVisibility(View.VISIBLE);
                } else if (difference < 7) {
                    followUpImg.setImageResource(R.mipmap.icon_qizi2);
                    followUpImg.setVisibility(View.VISIBLE);
                } else {
                    followUpImg.setVisibility(View.GONE);
                }
            }
        }

        /*
         * 已有计划的患者隐藏单选框
         */
        private void setCheckBoxState(Patient patient) {
            // INVISIBLE keeps the checkbox's space, so rows stay aligned. The fallback to VISIBLE
            // is needed because a recycled view may have been hidden by an earlier patient.
            boolean havePlan = false;
            if (havePlanPatients != null) {
                for (String patientId : havePlanPatients) {
                    if (patientId.equals(patient.patientId)) {
                        checkBox.setVisibility(View.INVISIBLE);
                        havePlan = true;
                        break;
                    }
                }
            }
            if (!havePlan) {
                checkBox.setVisibility(View.VISIBLE);
            }
        }
    }
}
