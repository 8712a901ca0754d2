/*
 * Lists follow-up progress records below one header row, each showing patient details, follow-up
 * way, time and duration. The items list is filled through clear and addItems. getCount adds one
 * for the header at position 0, and onBindHolder binds data rows at position - 1. A row with an
 * empty itemId shows a hint view and opens the result input screen when tapped; rows with an
 * itemId open the saved result screen instead.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.ProgressBean;
import com.jalnotor.doctor.module.follow.FollowUpResultActivity;
import com.jalnotor.doctor.module.follow.FollowUpResultInputActivity;
import com.jalnotor.doctor.utils.TimeUtils;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;
import com.jalnotor.doctor.widget.selector.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ProgressRecordsAdapter extends LoadMoreAdapter {
    /**
     * Rows for positions 1 to size; position 0 is the header inflated from
     * item_follow_up_progress_records_title.
     */
    private List<ProgressBean> items = new ArrayList<>();
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_progress_records_title, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_progress_records, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ItemHolder rows bind, with the index shifted by one for the header, so position 1
        // shows items.get(0).
        if (holder instanceof ItemHolder) {
            ((ItemHolder)holder).bind(position - 1);
        }
    }

    @Override
    public int getCount() {
        // Header plus one row per item; an empty list gives 1.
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
        // Appends to the current rows; call clear first to replace them rather than extend them.
        this.items.addAll(items);
    }

    /**
     * @Description : 随访进度记录Item
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * The bean last bound to this holder, read by the click listener at tap time.
         */
        private ProgressBean bean;
        private TextView ageTv;
        private TextView followUpTypeTv;
        private TextView nameTv;
        private TextView sexTv;
        private TextView surnameTv;
        private TextView timeTv;
        private TextView timeCountTv;
        private View hintView;

        ItemHolder(View view) {
            super(view);
            ageTv = (TextView) view.findViewById(R.id.progress_records_age);
            followUpTypeTv = (TextView) view.findViewById(R.id.progress_records_follow_up_type);
            nameTv = (TextView) view.findViewById(R.id.progress_records_name);
            sexTv = (TextView) view.findViewById(R.id.progress_records_sex);
            surnameTv = (TextView) view.findViewById(R.id.progress_records_surname);
            timeTv = (TextView) view.findViewById(R.id.progress_records_time);
            timeCountTv = (TextView) view.findViewById(R.id.progress_records_time_count);
            hintView = view.findViewById(R.id.progress_records_time_hint);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An itemId that is null or "" sends the user to FollowUpResultInputActivity
                    // with the planned followupDate; otherwise FollowUpResultActivity gets the
                    // itemId and actionDate. Both branches parse duration as a decimal integer and
                    // throw NumberFormatException if it is not one.
                    if (TextUtil.isEmpty(bean.itemId)) {
                        FollowUpResultInputActivity.toActivity(view.getContext(), bean.id, bean.patientId, bean.followupDate, Integer.parseInt(bean.duration), bean.name, bean.getSex(), bean.age);
                    } else {
                        FollowUpResultActivity.toActivity(view.getContext(), bean.id, bean.itemId, bean.patientId, bean.actionDate, Integer.valueOf(bean.duration), bean.name, bean.getSex(), bean.age);
                    }
                }
            });
        }

        public void bind(int position) {
            bean = items.get(position);
            ageTv.setText(bean.age + "岁");
            nameTv.setText(bean.name);
            sexTv.setText(bean.getSex());
            surnameTv.setText(bean.surname());
            // The time text is set only when actionDate is non-empty, and it then shows
            // followupDateFact rather than actionDate.
            if (!TextUtil.isEmpty(bean.actionDate)) {
                timeTv.setText(TimeUtils.getTodayTime(bean.followupDateFact));
            }
            followUpTypeTv.setText(bean.getWay());
            // duration is shown as stored with a minutes suffix, so "30" becomes "30分钟".
            timeCountTv.setText(bean.duration + "分钟");
            // Uses the same empty-itemId test as the click listener, so the hint is visible
            // exactly on the rows that open the input screen.
            if (TextUtil.isEmpty(bean.itemId)) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }

        }
    }
}
