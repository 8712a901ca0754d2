/*
 * Reserves space under each item and draws a divider there across the item's width; items in the
 * last endSkip positions use the optional end drawable instead, or get nothing when it is unset.
 * getItemOffsets and onDraw pick the drawable the same way, and heightOf gives the matching
 * height.
 */
package com.jalnotor.doctor.widget.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表的分割线，画在每一项下方，宽度与该项相同。The last endSkip items get the end drawable
 * instead, or no line when none is set.
 */
public class RecyclerViewDividerVertical extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mDividerHeight;
    private Drawable mEndDrawable;
    private int mEndSkip;

    /**
     * 用 drawable 作分割线，高度取其固有高度
     */
    public RecyclerViewDividerVertical(Context context, int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * 纯色分割线，height 为像素
     */
    public RecyclerViewDividerVertical(Context context, int height, int color) {
        mDivider = new ColorDrawable(color);
        // A ColorDrawable has no intrinsic height, so the given height is kept for heightOf.
        mDividerHeight = height;
    }

    public void setEndSkip(int endSkip) {
        mEndSkip = endSkip;
    }

    public void setEnddrawable(Context context, int drawableId) {
        mEndDrawable = ContextCompat.getDrawable(context, drawableId);
    }

    private boolean isEnd(View view, RecyclerView parent) {
        // With 10 items and endSkip 2, positions 8 and 9 are end items; endSkip 0 marks none.
        return parent.getChildAdapterPosition(view) >= parent.getAdapter().getItemCount() - mEndSkip;
    }

    private int heightOf(Drawable drawable) {
        if (drawable == null) {
            return 0;
        }
        // Only the main divider uses the stored height; the end drawable uses its intrinsic
        // height, and null reserves no space.
        return drawable == mDivider ? mDividerHeight : drawable.getIntrinsicHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, heightOf(isEnd(view, parent) ? mEndDrawable : mDivider));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Drawable drawable = isEnd(child, parent) ? mEndDrawable : mDivider;
            if (drawable == null) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just below the child and its bottom margin, following translationY while
            // items animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            drawable.setBounds(child.getLeft(), top, child.getRight(), top + heightOf(drawable));
            drawable.draw(c);
        }
    }
}
