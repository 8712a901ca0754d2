/*
 * Lists past test results, one row per TestHistoryResult and no header, showing test name, date,
 * score, result description and mobile number. Callers fill items with clear and addItems, and
 * onBindHolder binds each position straight to the same list index.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.TestHistoryBean;
import com.jalnotor.doctor.widget.refresh.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class TestHistoryAdapter extends LoadMoreAdapter {

    private List<TestHistoryBean.TestHistoryResult> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_test_history, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // With no header, the adapter position is the item index.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(position);
        }
    }

    public void clear() {
        items.clear();
    }

    public void addItems(List<TestHistoryBean.TestHistoryResult> items) {
        // Appends to the current results; call clear first to replace them.
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        // Equals the number of results, so it is 0 when empty.
        return items.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private TestHistoryBean.TestHistoryResult bean;
        private TextView nameTv;
        private TextView timeTv;
        private TextView scoreTv;
        private TextView resultTv;
        private TextView phoneTv;

        ItemHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.tv_name);
            timeTv = (TextView) view.findViewById(R.id.tv_time);
            scoreTv = (TextView) view.findViewById(R.id.tv_score);
            resultTv = (TextView) view.findViewById(R.id.tv_result);
            phoneTv = (TextView) view.findViewById(R.id.tv_phone);
        }

        public void bind(int position) {
            bean = items.get(position);
            nameTv.setText(bean.getTestName());

            // The length check guards substring: values of 10 characters or fewer, and null or
            // empty ones, skip the cut and are shown unchanged, while a 19-character value keeps
            // only its leading 10.
            String date = bean.getCreateDate();
            // 只取前10位
            if (!TextUtils.isEmpty(date) && date.length() > 10) {
                date = date.substring(0, 10);
            }
            timeTv.setText(date);
            // Score, result description and mobile number are shown as returned, without
            // formatting.
            scoreTv.setText(bean.getScore());
            resultTv.setText(bean.getEstimateDesc());
            phoneTv.setText(bean.getTestMobile());
        }
    }
}
