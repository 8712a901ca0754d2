/*
 * Leaves a 10dp gap below every order card, the last one included, and draws nothing in it.
 */
package com.jalnotor.doctor.widget.recycleview.divide;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalnotor.doctor.utils.ScreenUtils;

/**
 * 订单卡片之间留 10dp 间隔。
 */
public class OrderDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public OrderDecoration(Context context) {
        // Converted once at construction: density 3 gives 30px.
        mSpace = ScreenUtils.dip2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mSpace);
    }
}
