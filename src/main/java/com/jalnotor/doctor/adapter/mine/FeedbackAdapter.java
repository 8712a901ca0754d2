/*
 * Shows a list of Bitmap images, one per item_feedback row, each set into iv_feedback through the
 * holder's setBitmap; the adapter keeps no state of its own.
 */
package com.jalnotor.doctor.adapter.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;

/**
 * 意见反馈图片
 */
public class FeedbackAdapter extends BaseRecyclerViewAdapter<Bitmap, BaseRecyclerViewHolder> {

    public FeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, Bitmap item) {
        // Each bind sets the image again, so a recycled row never keeps the previous row's bitmap.
        baseRecyclerViewHolder.setBitmap(R.id.iv_feedback,item);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent,R.layout.item_feedback));
    }
}
