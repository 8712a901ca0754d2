/*
 * Pads each grid cell by 5dp on every side, so neighbouring cells end up 10dp apart, while a view
 * spanning all columns gets no padding. Both casts require a GridLayoutManager.
 */
package com.jalnotor.doctor.widget.recycleview.divide;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalnotor.doctor.utils.ScreenUtils;

/**
 * 视频网格的间距：每格四周 5dp。Rows that fill the whole width (header, footer) get none.
 */
public class VideoGridDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public VideoGridDecoration(Context context) {
        mSpace = ScreenUtils.dip2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // A span size equal to the span count means the view fills the whole row, as a header or
        // footer does.
        if (params.getSpanSize() == spanCount) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(mSpace, mSpace, mSpace, mSpace);
        }
    }
}
