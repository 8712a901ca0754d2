/*
 * Lists follow-up patients for a LoadMoreAdapter, one row per Patient, and opens
 * PatientInfoActivity with the patient id when a row is tapped. addItems merges incoming pages
 * into the list, skipping patients whose patientId is already present. bind fills each row with
 * name, sex, age, illness level, danger level and the required follow-up deadline. It also shows
 * the next planned follow-up date, with a flag icon chosen from how that date compares with today.
 */
package com.jalnotor.doctor.adapter.follow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.Patient;
import com.jalnotor.doctor.module.follow.info.PatientInfoActivity;
import com.jalnotor.doctor.utils.TimeUtils;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class PatientListAdapter extends LoadMoreAdapter {

    private List<Patient> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_follow_up_patient_list, parent, false);
        return new Holder(root);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Skips any patient whose patientId is already in the list, including repeats within the same
     * batch, because each accepted patient is added before the next check. For example, existing
     * ids A and B plus incoming B, C, C leave A, B, C. Each check scans the whole list, and no
     * notify call is made here.
     */
    public void addItems(List<Patient> patients) {
        for (Patient p : patients) {
            if (isConstains(p)) continue;
            items.add(p);
        }
    }

    public void clear() {
        items.clear();
    }

    private boolean isConstains(Patient patient) {
        for (Patient p : items) {
            if (patient.patientId.equals(p.patientId)) {
                return true;
            }
        }
        return false;
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView surnameTv;
        TextView nameTv;
        TextView sexTv;
        TextView ageTv;
        TextView illnessTv;
        View dangerLevelImg;
        TextView dangerLevelTv;
        TextView requireTv;

        ImageView followUpImg;
        TextView followUpTimeTv;

        /**
         * Set in bind and read by the click listener, so a tap opens the patient the row currently
         * shows.
         */
        private Patient patient;

        Holder(View itemView) {
            super(itemView);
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


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), PatientInfoActivity.class);
                    intent.putExtra("PATIENT_ID", patient.patientId);
                    view.getContext().startActivity(intent);
                }
            });

        }

        public void bind(int position) {
            patient = items.get(position);

            surnameTv.setText(patient.surname());
            nameTv.setText(patient.name);
            sexTv.setText(patient.sexText());
            ageTv.setText(patient.getAgeStr());
            illnessTv.setText(patient.getIllinessLevelName());
            dangerLevelTv.setText("危险" + patient.dangerLevel + "级");
            // The warning image is shown only for danger level 3 or higher and is hidden
            // otherwise, so recycled rows lose it.
            if (patient.dangerLevel >= 3) dangerLevelImg.setVisibility(View.VISIBLE);
            else dangerLevelImg.setVisibility(View.GONE);
            // substring(5) drops the first five characters, so text laid out as yyyy-MM-dd shows
            // as MM-dd.
            requireTv.setText("随访要求" + patient.limitDate.substring(5) + "前");

            // Only the first followupDate entry is used. Its text is parsed at fixed offsets: year
            // from 0 to 4, month from 5 to 7, day from 8 to 10, which assumes a yyyy-MM-dd layout.
            if (patient.followupDate != null && patient.followupDate.size() != 0) {
                String followupDate = patient.followupDate.get(0).followupDate;
                followUpTimeTv.setText("下次计划" + followupDate.substring(5));
                int year = Integer.valueOf(followupDate.substring(0, 4));
                // Subtracting one passes a zero-based month to TimeUtils.compareToday, so "06"
                // becomes 5.
                int month = Integer.valueOf(followupDate.substring(5, 7)) - 1;
                int day = Integer.valueOf(followupDate.substring(8, 10));
                int compareTo = TimeUtils.compareToday(year, month, day);
                // A negative result shows the first flag icon, a result from 0 to 6 shows the
                // second, and 7 or more hides the flag.
                if (compareTo < 0) {
                    followUpImg.setImageResource(R.mipmap.icon_qizi);
                    followUpImg.setVisibility(View.VISIBLE);
                } else if (compareTo < 7) {
                    followUpImg.setImageResource(R.mipmap.icon_qizi2);
                    followUpImg.setVisibility(View.VISIBLE);
                } else {
                    followUpImg.setVisibility(View.GONE);
                }
            } else {
                // With no planned date, the row says none is arranged and the flag is hidden,
                // which also clears a flag left by a recycled holder.
                followUpTimeTv.setText("未安排");
                followUpImg.setVisibility(View.GONE);
            }

        }
    }

}
