/*
 * Shows follow-up progress records under one fixed header row. Callers fill the shared items list
 * through clear and addItems. getCount adds one to the list size, and getItemType marks position 0
 * as the header, so onCreateHolder inflates the title layout for type 0 and an ItemHolder for
 * everything else. onBindHolder then shifts each later position down by one before binding.
 * Tapping a row opens the follow-up result screen for achieved entries and the patient info screen
 * for the rest.
 */
package com.jalnotor.doctor.adapter.follow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.ProgressBean;
import com.jalnotor.doctor.module.follow.FollowUpResultActivity;
import com.jalnotor.doctor.module.follow.info.PatientInfoActivity;
import com.jalnotor.doctor.utils.TimeUtils;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProgressPerformanceAdapter extends LoadMoreAdapter {
    /**
     * Backing data for every non-header row: adapter position p shows items.get(p - 1).
     */
    private List<ProgressBean> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_progress_performance_title, parent, false);
            // The header needs no binding, so an empty anonymous ViewHolder is enough;
            // onBindHolder skips it because it is not an ItemHolder.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_progress_performance, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders are skipped; data rows bind index position - 1, so adapter position 3
        // shows items.get(2).
        if (holder instanceof ItemHolder) {
            ((ItemHolder)holder).bind(position - 1);
        }
    }

    @Override
    public int getCount() {
        // One extra slot for the header, so an empty list still yields a count of 1 and shows only
        // the header.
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

    /**
     * Appends after the rows already held, so a fresh load needs clear first or the old rows stay
     * in front.
     */
    public void addItems(List<ProgressBean> items) {
        this.items.addAll(items);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView numTv;
        TextView timeTv;
        TextView nameTv;
        TextView sexTv;
        TextView ageTv;
        TextView stateTv;
        /**
         * Set by bind and read by the click listener, so a tap acts on the bean most recently
         * bound to this recycled view.
         */
        private ProgressBean progress;

        ItemHolder(View view) {
            super(view);
            numTv = (TextView) view.findViewById(R.id.follow_up_progress_performance_num);
            timeTv = (TextView) view.findViewById(R.id.follow_up_progress_performance_time);
            nameTv = (TextView) view.findViewById(R.id.follow_up_progress_performance_name);
            sexTv = (TextView) view.findViewById(R.id.follow_up_progress_performance_sex);
            ageTv = (TextView) view.findViewById(R.id.follow_up_progress_performance_age);
            stateTv = (TextView) view.findViewById(R.id.follow_up_progress_performance_state);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // achieveFlag picks the target. Achieved entries open FollowUpResultActivity
                    // with the follow-up ids and patient details; others open PatientInfoActivity
                    // with the patient id under the PATIENT_ID extra. duration must be a decimal
                    // integer string, or Integer.valueOf throws NumberFormatException.
                    if (progress.achieveFlag) {
                        FollowUpResultActivity.toActivity(view.getContext(), progress.id, progress.itemId, progress.patientId, progress.actionDate, Integer.valueOf(progress.duration), progress.name, progress.getSex(), progress.age);
                    } else {
                        Intent intent = new Intent(view.getContext(), PatientInfoActivity.class);
                        intent.putExtra("PATIENT_ID", progress.patientId);
                        view.getContext().startActivity(intent);
                    }
                }
            });
        }

        public void bind(int position) {
            progress = items.get(position);
            // Addition runs before the string concatenation, so the number is 1-based: data index
            // 4 prints "5", not "41".
            numTv.setText(position + 1 + "");
            timeTv.setText(TimeUtils.getTodayTime(progress.followupDate));
            nameTv.setText(progress.name);
            sexTv.setText(progress.getSex());
            ageTv.setText(progress.age + "岁");
            // Achieved rows use the normal text color and unachieved ones red. The color is set on
            // both branches so a recycled view never keeps the previous row's color.
            if (progress.achieveFlag) {
                stateTv.setTextColor(stateTv.getResources().getColor(R.color.tv_color));
            } else { // 未达成
                stateTv.setTextColor(stateTv.getResources().getColor(R.color.holo_red_light));
            }
            stateTv.setText(progress.getAchieveFlagText());
        }
    }
}
