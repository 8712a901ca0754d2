/*
 * Lists the chosen follow-up dates, showing each one's ordinal and date in a row. The adapter
 * hands out its live list through getItems so that callers can add and remove entries directly.
 * Neither getItems nor addItems notifies the RecyclerView, so the caller must do that after
 * changing the list.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.PatientPlanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者计划设置：按日期顺序列出已选的随访日期
 */
public class PlanSettingAdapter extends RecyclerView.Adapter {

    private List<PatientPlanBean> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 返回列表本身，日历点选时直接在其中增删
     */
    public List<PatientPlanBean> getItems() {
        // This is the adapter's own list, not a copy, so any change a caller makes shows up at the
        // next bind.
        return items;
    }

    /**
     * A null argument is ignored; items are added to the end in the order given.
     */
    public void addItems(List<PatientPlanBean> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView numTv;
        TextView dateTv;

        Holder(View itemView) {
            super(itemView);
            numTv = (TextView) itemView.findViewById(R.id.plan_setting_item_num);
            dateTv = (TextView) itemView.findViewById(R.id.plan_setting_item_date);
        }

        void bind(int position) {
            // The count starts at one, so position 0 shows as "第1次随访".
            numTv.setText("第" + (position + 1) + "次随访");
            dateTv.setText(items.get(position).followupDate);
        }
    }
}
