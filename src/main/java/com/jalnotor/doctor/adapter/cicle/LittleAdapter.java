/*
 * Lists LittleBean entries in the same compact row layout used by FocusCircleAdapter's compact
 * rows. Each row shows the title and class description and loads an icon whose URL passes through
 * Utils.getMinImgUrl. With no getItemViewType override, every position inflates that one layout.
 */
package com.jalnotor.doctor.adapter.cicle;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.circle.LittleBean;
import com.jalnotor.doctor.utils.Utils;

/**
 * 小圈子
 */

public class LittleAdapter extends BaseRecyclerViewAdapter<LittleBean,BaseRecyclerViewHolder> {
    public LittleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, LittleBean item) {
        baseRecyclerViewHolder.setText(R.id.tv_focus_title,item.getTitle());
        baseRecyclerViewHolder.setText(R.id.tv_focus_content,item.getClassDesc());
        SimpleDraweeView sdv = (SimpleDraweeView) baseRecyclerViewHolder.getView(R.id.sdv_focus_icon);
        sdv.setImageURI(Utils.getMinImgUrl(item.getIconUrl()));
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent,R.layout.item_circle_little));
    }
}
