/*
 * A DividerItemDecoration under another name, taking the same orientation and drawing the same 1px
 * lines.
 */
package com.jalnotor.doctor.widget.recycleview.divide;

import android.content.Context;

/**
 * 价格表格与列表的分割线，与 DividerItemDecoration 相同。
 */
public class PriceDividerDecoration extends DividerItemDecoration {

    public PriceDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
