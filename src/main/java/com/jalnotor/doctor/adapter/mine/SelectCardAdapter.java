/*
 * Lists bank cards for choosing, in the item_login_hospital row layout, each shown as the bank
 * name followed by the last four characters of the card number in brackets.
 */
package com.jalnotor.doctor.adapter.mine;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.mine.CardBean;

public class SelectCardAdapter extends BaseRecyclerViewAdapter<CardBean, BaseRecyclerViewHolder> {

    public SelectCardAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, CardBean item) {
        // substring(length - 4, length) takes the final four characters: a card number "12345678"
        // gives "5678", so the row reads bank name plus "(5678)".
        baseRecyclerViewHolder.setText(R.id.tv_hospital, item.getBankName()+"("+item.getCardNo().substring(item.getCardNo().length()-4,item.getCardNo().length())+")");
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_login_hospital));
    }
}
