/*
 * Binds topic pictures into grid cells, each loaded through Utils.getMinImgUrl. The picture count
 * given at construction stays fixed and chooses the cell layout for every cell: exactly one
 * picture uses item_circle_image1, and any other count uses item_circle_image.
 */
package com.jalnotor.doctor.adapter.cicle;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;
import com.jalnotor.doctor.utils.Utils;

public class ImageAdapter extends BaseRecyclerViewAdapter<AttentionTopicListBean.ImgListBean,BaseRecyclerViewHolder> {
    /**
     * Set only by the constructor, so it reflects the count the caller passed, not later changes
     * to the list.
     */
    private int size;
    public ImageAdapter(Context context, int size) {
        super(context);
        this.size=size;
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, AttentionTopicListBean.ImgListBean item) {
        SimpleDraweeView sdv=(SimpleDraweeView) baseRecyclerViewHolder.getView(R.id.sdv_header_img);
        sdv.setImageURI(Utils.getMinImgUrl(item.getTopicPic()));

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(size==1){
            return  new BaseRecyclerViewHolder(inflateItemView(parent,R.layout.item_circle_image1));
        }else {
            return new BaseRecyclerViewHolder(inflateItemView(parent,R.layout.item_circle_image));
        }
    }
}
