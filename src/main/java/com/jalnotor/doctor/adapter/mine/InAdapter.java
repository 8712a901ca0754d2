/*
 * Binds each InBean to an item_in_balance row: amount, date, balance after a yuan sign, and a
 * label chosen from the numeric trade type.
 */
package com.jalnotor.doctor.adapter.mine;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.mine.InBean;

/**
 * 收入详情
 */
public class InAdapter extends BaseRecyclerViewAdapter<InBean, BaseRecyclerViewHolder> {
    public InAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, InBean item) {
        // The amount becomes text through string concatenation, so it shows in Java's default
        // number format with no currency sign, unlike the balance line.
        holder.setText(R.id.tv_in,""+item.getMoney());
        holder.setText(R.id.tv_time,item.getCreateDate());
        holder.setText(R.id.tv_all,"余额：￥"+item.getLeftMoney());
        String type = null;
        // Codes 1 to 6 map to recharge, text consult, video consult, long-term service consult,
        // service refund and withdrawal; any other code leaves type null, and that null is what
        // gets set.
        switch (item.getTradeType()) {
            case 1:
                type = "充值";
                break;
            case 2:
                type = "图文咨询";
                break;
            case 3:
                type = "视频咨询";
                break;
            case 4:
                type = "长期服务咨询";
                break;
            case 5:
                type = "服务返还";
                break;
            case 6:
                type = "提现";
                break;
        }
        holder.setText(R.id.tv_type,type);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_in_balance));
    }
}
