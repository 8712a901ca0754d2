/*
 * Shows replies in a list. Each ReplyListBean fills an item_cicle_comment row with the nickname,
 * creation date, comment text and an avatar image loaded from its URL.
 */
package com.jalnotor.doctor.adapter.cicle;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.circle.ReplyListBean;

public class CommentAdapter extends BaseRecyclerViewAdapter<ReplyListBean, BaseRecyclerViewHolder> {

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, ReplyListBean replyListBean) {
        baseRecyclerViewHolder.setText(R.id.tv_person_name, replyListBean.getNickName());
        baseRecyclerViewHolder.setText(R.id.tv_online_time, replyListBean.getCreateDate());
        baseRecyclerViewHolder.setText(R.id.tv_comment_content, replyListBean.getComment());
        // The cast needs sdv_header_img to be a SimpleDraweeView in the layout. setImageURI starts
        // the image load from the reply's avatar URL.
        SimpleDraweeView sdv = (SimpleDraweeView) baseRecyclerViewHolder.getView(R.id.sdv_header_img);
        sdv.setImageURI(replyListBean.getAvatarUrl());
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_cicle_comment));
    }

}
