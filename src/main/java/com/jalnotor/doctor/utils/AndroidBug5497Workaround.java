/*
 * Shrinks the activity's content view to the part of the window left visible above the soft
 * keyboard, and gives it back its full height when the keyboard closes. assistActivity builds an
 * instance that hooks a global layout listener onto the first child of android.R.id.content. On
 * each layout pass it measures the visible display frame, rewrites that child's layout height and
 * remembers the measured height, so passes with no change return early.
 */
package com.jalnotor.doctor.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏或网页输入时软键盘会盖住输入框（adjustResize 不生效）：把内容区的高度缩到键盘以上的可见区域
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View childOfContent;
    private final FrameLayout.LayoutParams layoutParams;
    private int usableHeightPrevious;

    /**
     * Must run after setContentView, because it casts the content view to FrameLayout and reads
     * its first child; the listener keeps this instance reachable, so assistActivity stores no
     * reference.
     */
    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Returning on an unchanged height stops the requestLayout below from retriggering this
        // listener in a loop.
        if (usableHeightNow <= 0 || usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // 高度差超过屏幕的四分之一视为键盘弹出
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // Example: root height 1920 and visible height 1100 give a difference of 820, above
            // 480, so the height becomes 1100.
            layoutParams.height = usableHeightSansKeyboard - heightDifference;
        } else {
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
