/*
 * Binds service history rows, showing the creation date, the price and one row style per service
 * type. The type arrives as a string from "0" to "4". It picks the left icon, the service name and
 * whether the price is visible. isIsEnd picks the right-hand status icon, and for video the
 * not-ended icon differs from the other types.
 */
package com.jalnotor.doctor.adapter.patient;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.patient.HistoryBean;

//服务记录列表
public class ServiceHistoryListAdapter extends BaseRecyclerViewAdapter<HistoryBean, BaseRecyclerViewHolder> {


    public ServiceHistoryListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, HistoryBean item) {
        holder.itemView.setBackgroundResource(R.drawable.recycler_item_bg);

        //自定义item封装
        holder.setText(R.id.tv_time, item.getCreateDate());

        // The money string is compared as text, not as a number. "0.0" gives empty text and "30.0"
        // gives "30.0元". Any other spelling of zero, such as "0", would still show with 元.
        if (!"0.0".equals(item.getMoney())){
            holder.setText(R.id.tv_consult_price,item.getMoney() + "元");
        } else {
            holder.setText(R.id.tv_consult_price, "");
        }

        // The switch works on the string. A null service type throws NullPointerException, and any
        // value outside "0" to "4" leaves the icon, name, status and price visibility as a reused
        // row last set them.
        switch (item.getServiceType()) {
            //快速咨询0.图文1.视频2.长期服务3.家庭医生4
            case "0"://快速咨询
                // Types 0, 1 and 2 show the price set above, while types 3 and 4 hide it.
                holder.setVisible(R.id.tv_consult_price, true);

                holder.setImageResource(R.id.iv_icon, R.mipmap.icon_mianfeizixun);
                holder.setText(R.id.tv_consult_name, "快速咨询");
                // Not ended shows the in-service icon and ended shows the completed icon; types 1,
                // 3 and 4 follow the same rule.
                if (!item.isIsEnd()) {
                    holder.setImageResource(R.id.icon_right, R.mipmap.fuwuzhon);
                } else {
                    holder.setImageResource(R.id.icon_right, R.mipmap.yiwancheng);
                }
                break;
            case "1"://图文
                holder.setVisible(R.id.tv_consult_price, true);

                holder.setImageResource(R.id.iv_icon, R.mipmap.icon_tuwenzixunl);
                holder.setText(R.id.tv_consult_name, "图文咨询");
                if (!item.isIsEnd()) {
                    holder.setImageResource(R.id.icon_right, R.mipmap.fuwuzhon);
                } else {
                    holder.setImageResource(R.id.icon_right, R.mipmap.yiwancheng);
                }
                break;
            case "2"://视频
                holder.setVisible(R.id.tv_consult_price, true);

                holder.setImageResource(R.id.iv_icon, R.mipmap.icon_shipingzixun);
                holder.setText(R.id.tv_consult_name, "视频咨询");
                // For video, a row that has not ended shows the yiyuyue icon instead of the
                // in-service icon.
                if (!item.isIsEnd()) {
                    holder.setImageResource(R.id.icon_right, R.mipmap.yiyuyue);
                } else {
                    holder.setImageResource(R.id.icon_right, R.mipmap.yiwancheng);
                }
                break;
            case "3"://长期服务

                // Long-term service rows never show a price, even when money is not "0.0".
                holder.setVisible(R.id.tv_consult_price, false);

                holder.setImageResource(R.id.iv_icon, R.mipmap.icon_changqizixun);
                holder.setText(R.id.tv_consult_name, "长期服务");
                if (!item.isIsEnd()) {
                    holder.setImageResource(R.id.icon_right, R.mipmap.fuwuzhon);
                } else {
                    holder.setImageResource(R.id.icon_right, R.mipmap.yiwancheng);
                }
                break;
            case "4"://家庭医生
                holder.setVisible(R.id.tv_consult_price, false);
                holder.setImageResource(R.id.iv_icon, R.mipmap.icon_jiatingdoctor);
                holder.setText(R.id.tv_consult_name, "家庭医生");
                if (!item.isIsEnd()) {
                    holder.setImageResource(R.id.icon_right, R.mipmap.fuwuzhon);
                } else {
                    holder.setImageResource(R.id.icon_right, R.mipmap.yiwancheng);
                }
                break;
        }

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout, item_sv_history_list, serves all rows.
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_sv_history_list));
    }
}
