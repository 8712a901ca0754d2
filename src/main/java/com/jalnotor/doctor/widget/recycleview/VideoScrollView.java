/*
 * A ScrollView that stops scrolling after setEvent(true): it jumps to the top, stops intercepting
 * and refuses touch events, leaving them to child views until setEvent(false).
 */
package com.jalnotor.doctor.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 视频详情页的滚动容器：全屏播放时（setEvent(true)）不再滚动，触摸全部交给播放器
 */
public class VideoScrollView extends ScrollView {

    private boolean isEvent;

    public VideoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEvent(boolean event) {
        isEvent = event;
        if (event) {
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isEvent && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !isEvent && super.onTouchEvent(ev);
    }
}
