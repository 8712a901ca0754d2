/*
 * Fills recycler rows with academic video entries. Each row gets a cover image and an avatar, both
 * passed through Utils.getMinImgUrl, plus duration, title and hospital name. Rows come from
 * onCreateViewHolder and are filled per position by bindDataToItemView.
 */
package com.jalnotor.doctor.adapter.academic;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.academic.VideoKindListBean;
import com.jalnotor.doctor.utils.Utils;

public class VideoListAdapter extends BaseRecyclerViewAdapter<VideoKindListBean.ResultBean.AcademiaInfoBean.VideoListBean, BaseRecyclerViewHolder> {

    public VideoListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, VideoKindListBean.ResultBean.AcademiaInfoBean.VideoListBean videoListBean) {
        // The background resource is set again on every bind, so a recycled row always gets the
        // same item background.
        baseRecyclerViewHolder.itemView.setBackgroundResource(R.drawable.recycler_item_bg);
        baseRecyclerViewHolder.setImageUrl(R.id.sdv_item_img, Utils.getMinImgUrl(videoListBean.getVideoImg()));
        baseRecyclerViewHolder.setImageUrl(R.id.iv_touxiang, Utils.getMinImgUrl(videoListBean.getAvatarUrl()));
        baseRecyclerViewHolder.setText(R.id.tv_time, videoListBean.getDuration());
        baseRecyclerViewHolder.setText(R.id.tv_video_title, videoListBean.getVideoName());
        baseRecyclerViewHolder.setText(R.id.tv_video_host, videoListBean.getHospName());

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder wraps a freshly inflated item_main_academic_video row whose ids match those
        // set in bindDataToItemView.
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_main_academic_video));
    }

}
