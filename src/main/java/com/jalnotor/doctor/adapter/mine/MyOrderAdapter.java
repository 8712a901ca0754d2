/*
 * Binds each order list entry to an item_order_mine row: patient name, avatar, sex, age, order
 * time and price, then a consult-kind label and icon chosen by numeric order type and a status
 * label chosen by a two-character status code.
 */
package com.jalnotor.doctor.adapter.mine;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.mine.MyOrderBean;
import com.jalnotor.doctor.utils.Utils;

/**
 * 我的订单
 */
public class MyOrderAdapter extends BaseRecyclerViewAdapter<MyOrderBean.ResultBean.ListBean, BaseRecyclerViewHolder> {

    public MyOrderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, MyOrderBean.ResultBean.ListBean item) {
        // Set on every bind, so recycled rows also get the recycler_item_bg background.
        holder.itemView.setBackgroundResource(R.drawable.recycler_item_bg);
        holder.setText(R.id.tv_person_name, item.getName());
        holder.setImageUrl(R.id.iv_touxiang, Utils.getMinImgUrl(item.getAvatarUrl()));
        // True gives the man string and false the woman string, both read from resources through
        // mContext.
        if (item.isSex()) {
            holder.setText(R.id.tv_person_sex, mContext.getString(R.string.man));
        } else {
            holder.setText(R.id.tv_person_sex, mContext.getString(R.string.woman));
        }
        // Age gets a years suffix, order time a label prefix and price a yuan sign, all by plain
        // concatenation.
        holder.setText(R.id.tv_person_old, item.getAge() + "岁");
        holder.setText(R.id.tv_time, "下单时间：" + item.getCreateDate());
        holder.setText(R.id.tv_price, "￥" + item.getMoney());
        // The kind icon is cleared first, and only order types 1 (text) and 2 (video) set it.
        // Types 3 and 6 share the long-term service label.
        holder.setImageResource(R.id.iv_consult_kind, 0);
        // Types 4 and 5 are balance recharge and balance payment; a type outside 1 to 6 sets no
        // label, so tv_consult_kind keeps whatever text the recycled view had before.
        switch (item.getOrderType()) {
            case 1:
                holder.setText(R.id.tv_consult_kind, "图文咨询");
                holder.setImageResource(R.id.iv_consult_kind, R.mipmap.icon_tuwenzixun);
                break;
            case 2:
                holder.setText(R.id.tv_consult_kind, "视频咨询");
                holder.setImageResource(R.id.iv_consult_kind, R.mipmap.icon_video_consult);
                break;
            case 3:
                holder.setText(R.id.tv_consult_kind, "长期服务");
                break;
            case 4:
                holder.setText(R.id.tv_consult_kind, "余额充值");
                break;
            case 5:
                holder.setText(R.id.tv_consult_kind, "余额支付");
                break;
            case 6:
                holder.setText(R.id.tv_consult_kind, "长期服务");
                break;
        }
        // Codes "00", "10" and "20" mean cancelled, awaiting payment and paid; a String switch
        // compares with equals, so any other code, such as "0", leaves tv_status unchanged.
        switch (item.getOrderStatus()) {
            case "00":
                holder.setText(R.id.tv_status, "已取消");
                break;
            case "10":
                holder.setText(R.id.tv_status, "待付款");
                break;
            case "20":
                holder.setText(R.id.tv_status, "已付款");
                break;
        }

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_order_mine));
    }
}
