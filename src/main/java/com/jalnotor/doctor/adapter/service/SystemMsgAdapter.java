/*
 * Binds system message list items: each row shows the message title, content and creation time,
 * then uses the message type to pick an icon and decide whether the right-hand arrow appears. The
 * holder wraps the inflated item_msg layout, and binding runs again whenever a recycled holder is
 * reused for another position.
 */
package com.jalnotor.doctor.adapter.service;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.service.SystemMsgBean;

public class SystemMsgAdapter extends BaseRecyclerViewAdapter<SystemMsgBean.ListBean, BaseRecyclerViewHolder> {

    public SystemMsgAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, SystemMsgBean.ListBean dataBean) {
        // Title, content and createDate are each converted with toString, so a null in any of them
        // throws before the row is filled in.
        holder.itemView.setBackgroundResource(R.drawable.recycler_item_bg);
        holder.setText(R.id.tv_msg_title, dataBean.getTitle().toString());
        holder.setText(R.id.tv_msg_context,dataBean.getContent().toString());
        holder.setText(R.id.tv_system_msg_time,dataBean.getCreateDate().toString());
        // The arrow is hidden first because holders are recycled; only types 22, 23 and 24 turn it
        // back on, so a reused row never keeps a stale arrow.
        holder.setVisible(R.id.iv_msg_right,false);
        // 根据消息类型设置图标，部分类型显示右侧箭头
        switch (dataBean.getMsgType()) {
            case 0:
                holder.setImageResource(R.id.iv_system_msg_icon, R.mipmap.icon_shourutongzi);
                break;
            case 1:
                break;
            case 3:
            case 4:
                holder.setImageResource(R.id.iv_system_msg_icon,R.mipmap.icon_msg_video);
                break;
            case 2:
                holder.setImageResource(R.id.iv_system_msg_icon, R.mipmap.icon_tuwenzixunl);
                break;
            case 22:
            case 23:
            case 24:
                holder.setVisible(R.id.iv_msg_right,true);
                break;
            case 8:
            case 9:
            case 10:
                holder.setImageResource(R.id.iv_system_msg_icon, R.mipmap.icon_msg_video);
                break;
            default:
                holder.setImageResource(R.id.iv_system_msg_icon, R.mipmap.icon_msg_video);
                break;
        }
         holder.setVisible(R.id.iv_system_msg_icon,false);

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_msg));
    }
}
