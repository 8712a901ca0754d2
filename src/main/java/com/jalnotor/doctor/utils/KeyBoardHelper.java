/*
 * Reports the soft keyboard opening and closing by measuring how far the window's visible bottom
 * sits above the screen height. onCreate attaches a global layout listener to the decor view and
 * onDestory removes it; the two must be paired, or the activity stays referenced. Each layout pass
 * computes the blank height below the visible frame, compares it with the last value and calls the
 * pop or the close callback.
 */
package com.jalnotor.doctor.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起（根据可见区域高度的变化）
 */
public class KeyBoardHelper {
    private Activity activity;
    private OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener;
    private int screenHeight;
    /**
     * Starts at zero, so the first nonzero gap is reported as a pop.
     */
    private int blankHeight = 0;

    public interface OnKeyBoardStatusChangeListener {
        void OnKeyBoardPop(int keyBoardheight);

        void OnKeyBoardClose(int oldKeyBoardheight);
    }

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
        this.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    public void onCreate() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void onDestory() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener) {
        this.onKeyBoardStatusChangeListener = onKeyBoardStatusChangeListener;
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View decorView = activity.getWindow().getDecorView();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // Example: a screen of 1920 and a visible bottom of 1100 give 820; a bottom of zero
            // counts as no gap.
            int newBlankHeight = rect.bottom == 0 ? 0 : Math.max(0, screenHeight - rect.bottom);
            if (newBlankHeight != blankHeight && onKeyBoardStatusChangeListener != null) {
                if (newBlankHeight > blankHeight) {
                    onKeyBoardStatusChangeListener.OnKeyBoardPop(newBlankHeight);
                } else {
                    onKeyBoardStatusChangeListener.OnKeyBoardClose(blankHeight);
                }
            }
            // Updated even when no listener is set, so a listener added later compares against the
            // current gap.
            blankHeight = newBlankHeight;
        }
    };
}
