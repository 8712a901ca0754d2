/*
 * A ViewPager whose swiping is switched off until setScrollble(true): while the flag is false both
 * touch hooks return false, so drags neither get intercepted nor turn pages, but setCurrentItem
 * from code still works.
 */
package com.jalnotor.doctor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手动滑动的 ViewPager，setScrollble(true) 后才响应滑动；setCurrentItem 总是可用
 */
public class CanotSlidingViewpager extends ViewPager {

    /**
     * Starts false, so a freshly inflated pager cannot be swiped.
     */
    private boolean scrollble = false;

    public CanotSlidingViewpager(Context context) {
        super(context);
    }

    public CanotSlidingViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }
}
