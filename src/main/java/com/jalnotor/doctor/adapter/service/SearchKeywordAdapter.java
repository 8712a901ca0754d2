/*
 * Binds hot-search rows by putting each entry's keyword into the tv_hot text. Unlike the other
 * search adapters, it sets no row background.
 */
package com.jalnotor.doctor.adapter.service;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.service.search.SearchPageDataBean;

//服务 搜索页面热门搜索
public class SearchKeywordAdapter extends BaseRecyclerViewAdapter<SearchPageDataBean.ResultBean.SearchInfoBean.HotListBean, BaseRecyclerViewHolder> {


    public SearchKeywordAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, SearchPageDataBean.ResultBean.SearchInfoBean.HotListBean item) {
        //自定义item封装

        holder.setText(R.id.tv_hot, item.getKeyword());
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates item_search_keyword.
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_search_keyword));
    }

}
