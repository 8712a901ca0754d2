/*
 * Draws a 3×3 gesture grid that scales to the view's size, with each cell a third of the width and
 * height. A touch selects a point when it falls within that point's circle, and each point is
 * added at most once, in the order reached. Lines join the selected points in sequence, plus a
 * line from the last point to the finger. When the finger lifts, the 0-based indices become a
 * 1-based digit string passed to the callback. showFail and clear only change what is drawn.
 */
package com.jalnotor.doctor.module.gesture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格画板：画出九个点和手指经过的连线，抬起手指时把经过的点（1-9，按经过顺序）交给回调
 */
public class Drawl extends View {

    public interface GestureCallBack {
        /**
         * 画完一次手势
         *
         * @param password 经过的点的编号，如 "1235"
         */
        void checkedSuccess(String password);
    }

    /**
     * Colours for idle points, selected points with their lines, and a gesture marked as failed.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");
    private static final int COLOR_SELECTED = Color.parseColor("#2A9DF4");
    private static final int COLOR_FAIL = Color.parseColor("#EF3332");

    private final GestureCallBack callBack;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 已经过的点，0-8 */
    private final List<Integer> selected = new ArrayList<>();
    private boolean fail;
    private float touchX = -1;
    private float touchY = -1;

    public Drawl(Context context, GestureCallBack callBack) {
        super(context);
        this.callBack = callBack;
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private float cellWidth() {
        return getWidth() / 3f;
    }

    private float cellHeight() {
        return getHeight() / 3f;
    }

    private float centerX(int point) {
        // Points are numbered row by row, so point 5 is in column 2, row 1. In a 300×300 view its
        // centre is (250, 150).
        return (point % 3 + 0.5f) * cellWidth();
    }

    private float centerY(int point) {
        return (point / 3 + 0.5f) * cellHeight();
    }

    private float radius() {
        // The radius is 30% of the smaller cell side, e.g. 30 px in a 300×300 view, which leaves
        // gaps between neighbouring circles.
        return Math.min(cellWidth(), cellHeight()) * 0.3f;
    }

    /**
     * 手指所在的点，不在任何点上时为 -1
     */
    private int pointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            // The first circle containing the touch wins. A touch between circles returns -1 and
            // selects nothing.
            if (Math.hypot(x - centerX(i), y - centerY(i)) <= radius()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press clears the previous gesture and its fail state. It then falls
                // through, so the press position can already select a point.
                clear();
                // fall through
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                int point = pointAt(touchX, touchY);
                // The contains check keeps each point once, so sliding back over a point does not
                // repeat it.
                if (point >= 0 && !selected.contains(point)) {
                    selected.add(point);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Setting touchX to -1 hides the trailing line. The selection is kept, so the
                // finished gesture stays on screen until clear or the next press.
                touchX = -1;
                invalidate();
                if (!selected.isEmpty()) {
                    StringBuilder password = new StringBuilder();
                    for (int p : selected) {
                        // Each index becomes 1-based, so points 0, 1, 2 and 4 give "1235". If no
                        // point was reached, the callback is not called.
                        password.append(p + 1);
                    }
                    callBack.checkedSuccess(password.toString());
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 清除连线，重新开始
     */
    public void clear() {
        selected.clear();
        fail = false;
        touchX = -1;
        invalidate();
    }

    /**
     * 把当前连线标为错误
     */
    public void showFail() {
        fail = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineColor = fail ? COLOR_FAIL : COLOR_SELECTED;
        // The stroke is a quarter of the radius, 7.5 px in a 300×300 view.
        paint.setStrokeWidth(radius() / 4);
        paint.setColor(lineColor);
        // The loop starts at 1 so each segment joins a point to the one before it.
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), paint);
        }
        if (touchX >= 0 && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
        // Circles are drawn after the lines, so with the paint's default fill style they cover the
        // line ends.
        for (int i = 0; i < 9; i++) {
            paint.setColor(selected.contains(i) ? lineColor : COLOR_NORMAL);
            canvas.drawCircle(centerX(i), centerY(i), radius(), paint);
        }
    }
}
