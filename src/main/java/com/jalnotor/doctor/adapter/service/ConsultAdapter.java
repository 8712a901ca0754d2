/*
 * Binds a plain consultation row by putting the item's name field into the person-name text and
 * setting the standard row background.
 */
package com.jalnotor.doctor.adapter.service;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.service.ConsultBean;

//服务中 咨询item
public class ConsultAdapter extends BaseRecyclerViewAdapter<ConsultBean, BaseRecyclerViewHolder> {

    public ConsultAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, ConsultBean item) {
        //自定义item封装
        holder.setText(R.id.tv_person_name, item.name);
        // The background is set on every bind, including on reused rows.
        holder.itemView.setBackgroundResource(R.drawable.recycler_item_bg);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This uses the same item_service_zixun layout that ConsultListAdapter binds in more
        // detail.
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_service_zixun));
    }

}
