/*
 * Holds one Drawl, sized as a square from the smaller side of the space it is given and centred in
 * it. reStart and showFail are passed through to the Drawl.
 */
package com.jalnotor.doctor.module.gesture.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 手势密码九宫格：放进 setParentView 给出的容器，以容器宽高中较小的一边为边长的正方形居中显示
 */
public class GestureLockView extends ViewGroup {

    private final Drawl drawl;

    public GestureLockView(Context context, Drawl.GestureCallBack callBack) {
        super(context);
        drawl = new Drawl(context, callBack);
        addView(drawl);
    }

    public void setParentView(ViewGroup parent) {
        // Fills the container, so the container's size drives onMeasure.
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 清除上一次的手势，可以重新画
     */
    public void reStart() {
        drawl.clear();
    }

    /**
     * 以错误的颜色显示刚画的手势
     */
    public void showFail() {
        drawl.showFail();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The side is the smaller of width and height, and a height of 0 falls back to the width.
        // For example, 1080×1500 gives a 1080 square, and 1080×0 reports a height of 1080.
        int side = height == 0 ? width : Math.min(width, height);
        int spec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);
        drawl.measure(spec, spec);
        setMeasuredDimension(width, height == 0 ? side : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int side = drawl.getMeasuredWidth();
        // Centres the square, e.g. in 1080×1500 it spans from top 210 to 1290.
        int left = (r - l - side) / 2;
        int top = (b - t - side) / 2;
        drawl.layout(left, top, left + side, top + side);
    }
}
