/*
 * Adds a fixed-color 1px line per item: below it when the orientation equals
 * LinearLayoutManager.VERTICAL, otherwise at its right edge. getItemOffsets reserves the pixel and
 * onDraw paints into that space, spanning only the item's own width or height, which suits grids
 * as well as lists.
 */
package com.jalnotor.doctor.widget.recycleview.divide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 1px 分割线。VERTICAL (1) draws a line under each item, HORIZONTAL (0) a line at its right
 * edge; both span only the item, so they also fit grids.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_SIZE = 1;
    private final int mOrientation;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL, not only HORIZONTAL, takes the right-edge branch.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, DIVIDER_SIZE);
        } else {
            outRect.set(0, 0, DIVIDER_SIZE, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Margin and translation are added so the line sits just outside the child and
                // follows it during item animations.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(child.getLeft(), top, child.getRight(), top + DIVIDER_SIZE, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, child.getTop(), left + DIVIDER_SIZE, child.getBottom(), mPaint);
            }
        }
    }
}
