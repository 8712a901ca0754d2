/*
 * Reserves mWidth pixels to the right of each item and paints a solid bar there, skipping items
 * that end a row. getItemOffsets and onDraw both use isRowEnd, so the reserved space and the bar
 * go to the same items.
 */
package com.jalnotor.doctor.widget.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖向分割线，画在每一项右侧；每行最后一项（网格的最后一列，列表的最后一项）不画。
 */
public class RecyclerViewDividerHorizontalNoEnd extends RecyclerView.ItemDecoration {

    private final int mWidth;
    private final Paint mPaint = new Paint();

    /**
     * width 为像素
     */
    public RecyclerViewDividerHorizontalNoEnd(Context context, int width, int color) {
        mWidth = width;
        mPaint.setColor(color);
    }

    private boolean isRowEnd(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With 3 spans, positions 2, 5 and 8 end their rows, since (2 + 1) % 3 == 0.
            return (position + 1) % ((GridLayoutManager) layoutManager).getSpanCount() == 0;
        }
        // Outside a grid only the last adapter item counts as a row end.
        return position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, isRowEnd(view, parent) ? 0 : mWidth, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isRowEnd(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationX keeps the bar with its child while it animates.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, child.getTop(), left + mWidth, child.getBottom(), mPaint);
        }
    }
}
