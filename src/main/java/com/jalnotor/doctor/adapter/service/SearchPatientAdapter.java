/*
 * Binds patient search results. Each row gets the avatar, nickname and age text, and sex is shown
 * as an icon rather than as text.
 */
package com.jalnotor.doctor.adapter.service;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.service.search.SearchPaitentBean;
import com.jalnotor.doctor.utils.Utils;

//服务 搜索页面患者列表
public class SearchPatientAdapter extends BaseRecyclerViewAdapter<SearchPaitentBean.ResultBean.ListBean, BaseRecyclerViewHolder> {


    public SearchPatientAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, SearchPaitentBean.ResultBean.ListBean item) {
        holder.itemView.setBackgroundResource(R.drawable.recycler_item_bg);
        // The avatar URL goes through Utils.getMinImgUrl before loading.
        holder.setImageUrl(R.id.iv_system_msg_icon,Utils.getMinImgUrl(item.getAvatarUrl()));
        holder.setText(R.id.tv_person_name, item.getNickName());
        // The age gets the 岁 suffix, for example 7 becomes "7岁".
        holder.setText(R.id.tv_person_old, item.getAge() + "岁");
        // Both branches set the icon, so a reused row never keeps the previous patient's sex icon.
        if (item.isSex()) {
            holder.setImageResource(R.id.iv_msg_right, R.mipmap.icon_boy);
        } else {
            holder.setImageResource(R.id.iv_msg_right, R.mipmap.icon_girl);
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_search_paitent));
    }

}
