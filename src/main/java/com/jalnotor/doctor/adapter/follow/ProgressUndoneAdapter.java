/*
 * Lists follow-ups that were not completed, below one header row, with patient details, the
 * planned time and a reason. Rows come from items, which clear and addItems fill. Position 0 is
 * the header, and data rows bind at position - 1. Every data row opens PatientInfoActivity for its
 * patient when tapped.
 */
package com.jalnotor.doctor.adapter.follow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.ProgressBean;
import com.jalnotor.doctor.module.follow.info.PatientInfoActivity;
import com.jalnotor.doctor.utils.TimeUtils;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProgressUndoneAdapter extends LoadMoreAdapter {
    /**
     * Data for positions 1 to size, one entry per row.
     */
    private List<ProgressBean> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_progress_undone_title, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_progress_undone, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders skip binding; position 1 binds items.get(0).
        if (holder instanceof ItemHolder) {
            ((ItemHolder)holder).bind(position - 1);
        }
    }

    @Override
    public int getCount() {
        // Header plus data rows; an empty list gives 1.
        return items.size() + 1;
    }

    @Override
    public int getItemType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public void clear() {
        items.clear();
    }

    public void addItems(List<ProgressBean> items) {
        // Appends after the existing rows; a fresh load needs clear first.
        this.items.addAll(items);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Set in bind; the click listener reads patientId from it.
         */
        private ProgressBean progress;
        private TextView ageTv;
        private TextView nameTv;
        private TextView reasonTv;
        private TextView sexTv;
        private TextView surnameTv;
        private TextView timeTv;

        ItemHolder(View view) {
            super(view);
            // Attaching the listener before the view lookups is harmless, because it reads
            // progress only when the row is tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), PatientInfoActivity.class);
                    // The patient id goes under the PATIENT_ID extra key, the same key the other
                    // adapters use when opening PatientInfoActivity.
                    intent.putExtra("PATIENT_ID", progress.patientId);
                    view.getContext().startActivity(intent);
                }
            });

            ageTv = (TextView) view.findViewById(R.id.follow_up_progress_age);
            nameTv = (TextView) view.findViewById(R.id.follow_up_progress_name);
            reasonTv = (TextView) view.findViewById(R.id.follow_up_progress_reason);
            sexTv = (TextView) view.findViewById(R.id.follow_up_progress_sex);
            surnameTv = (TextView) view.findViewById(R.id.follow_up_progress_surname);
            timeTv = (TextView) view.findViewById(R.id.follow_up_progress_time);
        }

        public void bind(int position) {
            progress = items.get(position);
            ageTv.setText(progress.age + "岁");
            nameTv.setText(progress.name);
            // A null or empty reason falls back to the literal 未完成, so the reason column is never
            // blank.
            if (TextUtils.isEmpty(progress.reason)) {
                reasonTv.setText("未完成");
            } else {
                reasonTv.setText(progress.reason);
            }
            sexTv.setText(progress.getSex());
            surnameTv.setText(progress.surname());
            // Shows the planned followupDate as formatted by TimeUtils.getTodayTime.
            timeTv.setText(TimeUtils.getTodayTime(progress.followupDate));
        }
    }
}
