/*
 * A horizontally scrolling row whose first child is stretched to the visible width, so the
 * trailing button stays off-screen until the user drags left. On release or cancel the row snaps
 * fully open or closed, and toLeft closes it from code.
 */
package com.jalnotor.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 左滑露出右侧按钮的列表项。唯一的子布局横向排列：第一个子 View 占满本控件宽度，其后是按钮；
 * 松手时滑过按钮一半就完全露出，否则收回
 */
public class ScrollListViewItem extends HorizontalScrollView {

    public ScrollListViewItem(Context context) {
        super(context);
    }

    public ScrollListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup row = (ViewGroup) getChildAt(0);
        if (row != null && row.getChildCount() > 0) {
            // Set before super.onMeasure so this measure pass already uses the widened content
            // width.
            row.getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ViewGroup row = (ViewGroup) getChildAt(0);
            View button = row.getChildAt(row.getChildCount() - 1);
            // Half the last child's width is the threshold: with a 180px button, releasing at
            // scrollX 100 opens to 180 and at 80 closes to 0. Returning true skips
            // HorizontalScrollView's own fling on release.
            if (getScrollX() > button.getWidth() / 2) {
                smoothScrollTo(button.getWidth(), 0);
            } else {
                toLeft();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 收回右侧按钮
     */
    public void toLeft() {
        smoothScrollTo(0, 0);
    }
}
