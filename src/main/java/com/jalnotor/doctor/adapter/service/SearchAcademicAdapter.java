/*
 * Binds academic video search results: a thumbnail, the uploader avatar, duration, title and
 * hospital name. It also shows a brief introduction prefixed with "简介: ", which goes through
 * KeywordUtil.matcherSearchTitle with that prefix as the keyword.
 */
package com.jalnotor.doctor.adapter.service;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.service.search.SearchAcademicBean;
import com.jalnotor.doctor.utils.KeywordUtil;
import com.jalnotor.doctor.utils.Utils;

//服务 搜索页面学术列表
public class SearchAcademicAdapter extends BaseRecyclerViewAdapter<SearchAcademicBean.ResultBean.ListBean, BaseRecyclerViewHolder> {

    public SearchAcademicAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, SearchAcademicBean.ResultBean.ListBean item) {
        holder.itemView.setBackgroundResource(R.drawable.recycler_item_bg);
        //自定义item封装
        holder.setImageUrl(R.id.sdv_item_img, Utils.getMinImgUrl(item.getVideoImg()));
        holder.setImageUrl(R.id.iv_touxiang, Utils.getMinImgUrl(item.getAvatarUrl()));
        holder.setText(R.id.tv_time, item.getDuration());//时间
        holder.setText(R.id.tv_video_title, item.getVideoName());
        holder.setText(R.id.tv_video_host, item.getHospName());
        // The prefix is added before the call so that the same "简介: " text can be given to
        // KeywordUtil.matcherSearchTitle as the keyword, along with the color #323A3F.
        String s = "简介: " + item.getBriefIntro();
        holder.setText(R.id.tv_jianjie, KeywordUtil.matcherSearchTitle(Color.parseColor("#323A3F"), s, "简介: "));
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_search_academic));
    }

}
