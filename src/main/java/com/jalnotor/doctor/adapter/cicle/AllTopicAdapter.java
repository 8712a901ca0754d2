/*
 * Lists topics as plain text rows: each HotListBean puts its topic name into tv_topic of an
 * inflated item_all_topic layout. No click handling is set here.
 */
package com.jalnotor.doctor.adapter.cicle;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.circle.HotTopicsBean;

public class AllTopicAdapter extends BaseRecyclerViewAdapter<HotTopicsBean.HotListBean, BaseRecyclerViewHolder> {

    public AllTopicAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, HotTopicsBean.HotListBean hotListBean) {
        // Only the name is bound, so any other view in the row keeps its layout default.
        baseRecyclerViewHolder.setText(R.id.tv_topic, hotListBean.getTopicName());
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_all_topic));
    }
}
