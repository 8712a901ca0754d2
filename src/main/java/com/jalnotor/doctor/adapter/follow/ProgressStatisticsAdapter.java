/*
 * Lists per-patient follow-up statistics below one header row: total, completed and outstanding
 * counts. Data arrives in items through clear and addItems. getCount reserves position 0 for the
 * header, and onBindHolder binds data rows at position - 1. Tapping a row opens
 * FollowUpHistoryActivity for that patient.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.ProgressBean;
import com.jalnotor.doctor.module.follow.info.FollowUpHistoryActivity;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProgressStatisticsAdapter extends LoadMoreAdapter {
    private List<ProgressBean> items = new ArrayList<>();
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_progress_statistics_title, parent, false);
            // The header row comes from the statistics title layout; it holds no data and is never
            // bound.
            return new RecyclerView.ViewHolder(view) {

            };
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_progress_statistics, parent, false);
            return new ItemHolder(view);
        }
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Shifts past the header, so position 2 binds items.get(1).
        if (holder instanceof ItemHolder) {
            ((ItemHolder)holder).bind(position - 1);
        }
    }

    @Override
    public int getCount() {
        // One more than the data so the header always shows, even with no items.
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
        // Appends to the current rows; clear must run first for a fresh list.
        this.items.addAll(items);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Bean last bound to this holder; the click listener reads its patient fields when tapped.
         */
        ProgressBean progress;
        TextView surnameTv;
        TextView nameTv;
        TextView sexTv;
        TextView ageTv;
        TextView allCountTv;
        TextView completedCountTv;
        TextView undoneCountTv;

        ItemHolder(View view) {
            super(view);
            surnameTv = (TextView) view.findViewById(R.id.follow_up_progress_statistics_surname);
            nameTv = (TextView) view.findViewById(R.id.follow_up_progress_statistics_name);
            sexTv = (TextView) view.findViewById(R.id.follow_up_progress_statistics_sex);
            ageTv = (TextView) view.findViewById(R.id.follow_up_progress_statistics_age);
            allCountTv = (TextView) view.findViewById(R.id.follow_up_progress_statistics_all_count);
            completedCountTv = (TextView) view.findViewById(R.id.follow_up_progress_statistics_completed_count);
            undoneCountTv = (TextView) view.findViewById(R.id.follow_up_progress_statistics_undone_count);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes patient id, name, sex and age to the history screen.
                    FollowUpHistoryActivity.toActivity(view.getContext(), progress.patientId, progress.name, progress.getSex(), progress.age);
                }
            });
        }

        public void bind(int position) {
            progress = items.get(position);
            surnameTv.setText(progress.surname());
            nameTv.setText(progress.name);
            sexTv.setText(progress.getSex());
            ageTv.setText(progress.age + "岁");
            // count fills the all-count view and yes_count the completed-count view, each followed
            // by 次.
            allCountTv.setText(progress.count + "次");
            completedCountTv.setText(progress.yes_count + "次");
            // The outstanding count is the difference clamped at zero: count 5 and yes_count 3
            // give 2, while count 3 and yes_count 5 give -2, which is shown as 0.
            int undoneCount = progress.count - progress.yes_count; // 未完成
            if (undoneCount < 0) {
                undoneCount = 0;
            }
            undoneCountTv.setText(undoneCount + "次");
        }
    }
}
