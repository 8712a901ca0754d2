/*
 * Lists follow-up patients with their used and remaining text and video consult counts, followed
 * by a summary row whose totals come from the constructor instead of an item. The position equal
 * to totalNum gets view type 1, which onCreateViewHolder turns into the item_home_plan_sum layout,
 * while type 0 rows use item_home_doc_paitent. Binding checks the same view type to decide which
 * fields to fill.
 */
package com.jalnotor.doctor.adapter.mine;

import android.content.Context;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.mine.PlanHomeDocDetailBean;
import com.jalnotor.doctor.utils.Utils;

/**
 * 随访患者列表
 */
public class PlanDetailAdapter extends BaseRecyclerViewAdapter<PlanHomeDocDetailBean.ResultBean.ListBean, BaseRecyclerViewHolder> {

    /**
     * Number of patient rows, and also the position of the summary row: with 3 patients, positions
     * 0 to 2 are patients and position 3 is the summary.
     */
    private int totalNum;
    private int tuwenServicedNum;
    private int tuwenResetNum;
    private int videoResetNum;
    private int videoServicedNum;

    /**
     * Arguments run text used, text remaining, video used, video remaining, which differs from the
     * field declaration order, so callers must follow this signature.
     */
    public PlanDetailAdapter(Context context, int totalNum, int tuwenServicedNum, int tuwenResetNum, int videoServicedNum, int videoResetNum) {
        super(context);
        this.totalNum = totalNum;
        this.tuwenServicedNum = tuwenServicedNum;
        this.tuwenResetNum = tuwenResetNum;
        this.videoServicedNum = videoServicedNum;
        this.videoResetNum = videoResetNum;
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, PlanHomeDocDetailBean.ResultBean.ListBean item) {
        if (getItemViewType(position) == 0) {
            holder.itemView.setBackgroundResource(R.drawable.recycler_item_bg);
            holder.setImageUrl(R.id.sd_paitent_icon, Utils.getMinImgUrl(item.getAvatarUrl()));
            // Concatenating with an empty string turns each value into text; a null name shows as
            // "null".
            holder.setText(R.id.tv_name, item.getName() + "");
            holder.setText(R.id.tv_tuwen_serviced, item.getPicAndTextUsedTimes() + "");
            holder.setText(R.id.tv_tuwen_reset, item.getPicAndTextRemainTimes() + "");
            holder.setText(R.id.tv_video_serviced, item.getVideoUsedTimes() + "");
            holder.setText(R.id.tv_video_rest, item.getVideoRemainTimes() + "");
        } else {
            // The summary branch reads only the constructor's totals and never the item.
            holder.setText(R.id.tv_tuwen_serviced, tuwenServicedNum + "");
            holder.setText(R.id.tv_tuwen_reset, tuwenResetNum + "");
            holder.setText(R.id.tv_video_serviced, videoServicedNum + "");
            holder.setText(R.id.tv_video_rest, videoResetNum + "");
        }

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_home_doc_paitent));
        } else {
            return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_home_plan_sum));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only this one position is overridden; every other position keeps the superclass type.
        if (position == totalNum) {
            return 1;
        }
        return super.getItemViewType(position);
    }
}
