/*
 * Binds search history rows by showing each entry's keyword, and gives every row the gray item
 * background rather than the usual recycler background.
 */
package com.jalnotor.doctor.adapter.service;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.service.search.SearchPageDataBean;

//服务 搜索页面搜索记录列表
public class SearchHistoryAdapter extends BaseRecyclerViewAdapter<SearchPageDataBean.ResultBean.SearchInfoBean.HisListBean, BaseRecyclerViewHolder> {


    public SearchHistoryAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, SearchPageDataBean.ResultBean.SearchInfoBean.HisListBean item) {
        //自定义item封装

        holder.setText(R.id.tv_search_history, item.getKeyword());
        // The gray background is set on every bind, so reused rows keep the same look.
        holder.itemView.setBackgroundResource(R.drawable.gray_item_bg);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_search_history));
    }

}
