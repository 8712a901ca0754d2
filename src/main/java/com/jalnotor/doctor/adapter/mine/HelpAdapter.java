/*
 * Binds each HelpBean.HelpListBean to an item_help_info row as a question line and an answer line,
 * each starting with a fixed prefix.
 */
package com.jalnotor.doctor.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.mine.HelpBean;
import com.jalnotor.doctor.utils.KeywordUtil;

/**
 * 帮助信息
 */
public class HelpAdapter extends BaseRecyclerViewAdapter<HelpBean.HelpListBean, BaseRecyclerViewHolder> {
    public HelpAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, HelpBean.HelpListBean item) {
        baseRecyclerViewHolder.setText(R.id.tv_help_question,"问: "+ item.getQuestion());
        // Only the answer prefix is passed as the keyword to KeywordUtil.matcherSearchTitle with
        // color #0C8FFE, so the prefix, not the answer body, is what it is given to match; the
        // question line stays plain text.
        baseRecyclerViewHolder.setText(R.id.tv_help_answ, KeywordUtil.matcherSearchTitle(Color.parseColor("#0C8FFE"),"答: "+ item.getAnswer(),"答: "));
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_help_info));
    }
}
