/*
 * Binds each CardBean to an item_card row, putting bank name, card number and bank type into
 * textView3, textView13 and textView2 respectively; there is one view type and one layout.
 */
package com.jalnotor.doctor.adapter.mine;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.mine.CardBean;

/**
 * 银行卡管理
 */
public class CardAdapter extends BaseRecyclerViewAdapter<CardBean, BaseRecyclerViewHolder> {

    public CardAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, CardBean item) {
        holder.setText(R.id.textView3, item.getBankName());
        // The full card number is shown as given, whereas SelectCardAdapter shows only its last
        // four characters.
        holder.setText(R.id.textView13, item.getCardNo());
        holder.setText(R.id.textView2, item.getBankType());
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_card));
    }
}
