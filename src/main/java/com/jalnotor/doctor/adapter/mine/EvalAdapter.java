/*
 * Binds each AllCommentBean to an item_mine_comment row: creation date, nickname and content as
 * text, the avatar through a Fresco SimpleDraweeView, and the service star value as a RatingBar
 * rating.
 */
package com.jalnotor.doctor.adapter.mine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.mine.AllCommentBean;
import com.jalnotor.doctor.utils.Utils;

/**
 * 我的评价
 */
public class EvalAdapter extends BaseRecyclerViewAdapter<AllCommentBean, BaseRecyclerViewHolder> {

    public EvalAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, AllCommentBean item) {
        holder.setText(R.id.tv_time,item.getCreateDate());
        holder.setText(R.id.tv_name,item.getNickName());
        holder.setText(R.id.tv_content,item.getContent());
        // These casts require sdv_header and rb_f to be a SimpleDraweeView and a RatingBar in the
        // layout, otherwise binding throws ClassCastException.
        SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv_header);
        RatingBar rb= (RatingBar) holder.getView(R.id.rb_f);
        // The avatar URL goes through Utils.getMinImgUrl before loading, as in the other adapters
        // here that show avatars.
        sdv.setImageURI(Utils.getMinImgUrl(item.getAvatarUrl()));
        // The star value is passed straight to setRating; how it is drawn depends on the
        // RatingBar's star count and step in the layout.
        rb.setRating(item.getServiceStar());
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_mine_comment));
    }
}
