/*
 * Binds price option rows from plain strings. A trailing marker in the string selects a text
 * color. Item root views are kept in a list indexed by adapter position. The position field
 * records the last highlighted row, so the public methods can recolor it later. bindDataToItemView
 * writes to the list before selector or selectorGray read it back by index.
 */
package com.jalnotor.doctor.adapter.service;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

//设置价格    已选中的
public class PriceCheckAdapter extends BaseRecyclerViewAdapter<String, BaseRecyclerViewHolder> {
    /**
     * Holds row root views by position. onCreateViewHolder appends each new view, and bind then
     * overwrites the slot at the bound position.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * A value of -1 means no row has been highlighted. Otherwise it holds the last position passed
     * to selector or selectorGray.
     */
    public int position = -1;

    public PriceCheckAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, String item) {
        // Pads with nulls so that set at this position cannot go out of range. For example, size 2
        // and position 4 adds three nulls.
        while (views.size() <= position) {
            views.add(null);
        }
        views.set(position, holder.itemView);

        // "cs" is tested first because any string containing it also contains "c". "50cs" shows
        // "50" in gray and "50c" shows "50" in blue. The test is contains, but the characters are
        // always cut from the end.
        if (item.contains("cs")) {
            item = item.substring(0, item.length() - 2);
            selectorGray(position);
        } else if (item.contains("c")) {
            item = item.substring(0, item.length() - 1);
            selector(position);
        }
        holder.setText(R.id.tv_price, item);




    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateItemView(parent, R.layout.item_set_price_selector);
        views.add(view);
        return new BaseRecyclerViewHolder(view);
    }

    public void selector(int position) {
        this.position = position;
        // The cast needs the root of item_set_price_selector to be a TextView.
        TextView textView = (TextView) views.get(position);
        textView.setTextColor(Color.parseColor("#21B7D0"));
    }

    /**
     * Restores the normal title color on the recorded row but keeps position, so setGrayColor or
     * setBlueColor can still recolor it.
     */
    public void clearSelector() {
        if (position != -1) {
            TextView textView = (TextView) views.get(position);
            textView.setTextColor(mContext.getResources().getColor(R.color.title_text));
        }
    }

    private void selectorGray(int position) {
        this.position = position;
        TextView textView = (TextView) views.get(position);
        textView.setTextColor(Color.parseColor("#B4BBBE"));
    }

    /**
     * Does nothing until some row has been highlighted.
     */
    public void setGrayColor(){
        if (position != -1) {
            selectorGray(position);
        }
    }

    public void setBlueColor(){
        if (position != -1) {
            selector(position);
        }
    }
}
