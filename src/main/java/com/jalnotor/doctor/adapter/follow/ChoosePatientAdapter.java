/*
 * Lists patients for a follow-up choice in a load-more RecyclerView. Each row shows the patient's
 * details, a deadline taken from limitDate and the first planned follow-up date, with a flag icon
 * chosen by how that date compares to today. Tapping a row opens FaceToFaceActivity with the bound
 * patient's fields. addItems and clear change the list without notifying, so the caller must
 * refresh after them. Dates are cut out by fixed character positions, which assumes a "yyyy-MM-dd"
 * prefix.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.Patient;
import com.jalnotor.doctor.module.follow.FaceToFaceActivity;
import com.jalnotor.doctor.utils.TimeUtils;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoosePatientAdapter extends LoadMoreAdapter {

    /**
     * The only data source; getCount reports its size to LoadMoreAdapter.
     */
    private List<Patient> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_choose_patient, parent, false);
        return new Holder(view);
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
     * Appends to the current list, so pages accumulate until clear is called.
     */
    public void addItems(List<Patient> items) {
        this.items.addAll(items);
    }

    public void clear() {
        items.clear();
    }

    class Holder extends RecyclerView.ViewHolder {
        Patient bean;
        TextView surnameTv, nameTv, sexTv, ageTv, addressTv, requireTv, followUpTv;
        ImageView followUpImg;

        Holder(View view) {
            super(view);
            // Reads bean when the click happens, so it always uses the patient most recently bound
            // to this reused holder.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FaceToFaceActivity.toActivity(v.getContext(),
                            bean.patientId,
                            bean.name,
                            bean.getSexName(),
                            bean.age,
                            bean.mobile,
                            bean.diagnosis,
                            bean.dangerLevel,
                            bean.illinessLevel,
                            bean.address);
                }
            });
            surnameTv = view.findViewById(R.id.choose_patient_surname);
            nameTv = view.findViewById(R.id.choose_patient_name);
            sexTv = view.findViewById(R.id.choose_patient_sex);
            ageTv = view.findViewById(R.id.choose_patient_age);
            addressTv = view.findViewById(R.id.choose_patient_address);
            requireTv = view.findViewById(R.id.choose_patient_require);
            followUpTv = view.findViewById(R.id.choose_patient_follow_up);
            followUpImg = view.findViewById(R.id.choose_patient_follow_up_img);
        }

        public void bind(int position) {
            bean = items.get(position);
            surnameTv.setText(bean.surname());
            nameTv.setText(bean.name);
            sexTv.setText(bean.getSexName());
            ageTv.setText(bean.age + "岁");
            addressTv.setText(bean.address);
            // substring(5) drops the "yyyy-" part, so a "yyyy-MM-dd" value shows as "MM-dd".
            requireTv.setText("下次要求" + bean.limitDate.substring(5) + "前");

            List<Patient.FollowUpDate> followList = bean.followupDate;
            if (followList != null && followList.size() > 0) {
                // Only the first planned date is shown and used for the flag.
                String followUpDateTime = followList.get(0).followupDate;
                followUpTv.setText("下次计划" + followUpDateTime.substring(5));
                // Fixed offsets give year (0–4), month (5–7, minus one for Calendar's zero-based
                // months) and day (8–10); a shorter or differently laid out string throws here.
                int year = Integer.valueOf(followUpDateTime.substring(0, 4));
                int month = Integer.valueOf(followUpDateTime.substring(5, 7)) - 1;
                int day = Integer.valueOf(followUpDateTime.substring(8, 10));
                // A result below zero shows icon_qizi, 0 to 6 shows icon_qizi2, and 7 or more
                // hides the icon.
                int time = TimeUtils.compareToday(year, month, day);
                if (time < 0) {
                    followUpImg.setImageResource(R.mipmap.icon_qizi);
                    followUpImg.setVisibility(View.VISIBLE);
                } else if (time < 7) {
                    followUpImg.setImageResource(R.mipmap.icon_qizi2);
                    followUpImg.setVisibility(View.VISIBLE);
                } else {
                    followUpImg.setVisibility(View.GONE);
                }
            } else {
                // Without any planned date the flag is hidden as well, so a reused row drops a
                // previous patient's icon.
                followUpTv.setText("未安排计划");
                followUpImg.setVisibility(View.GONE);
            }
        }
    }
}
