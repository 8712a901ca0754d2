/*
 * Binds help-question rows as expandable entries: the question is the title and the answer is the
 * body. Each bind resets the row to collapsed. A click listener on the title row then flips the
 * answer's visibility and swaps the arrow icon to match.
 */
package com.jalnotor.doctor.adapter.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewHolder;
import com.jalnotor.doctor.bean.service.set.ImgTextIntroduceBean;

/**
 * 图文介绍
 */
public class ImgTextIntroduceAdapter extends BaseRecyclerViewAdapter<ImgTextIntroduceBean.ResultBean.HelpListBean, BaseRecyclerViewHolder> {

    public ImgTextIntroduceAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, int position, ImgTextIntroduceBean.ResultBean.HelpListBean item) {
        holder.itemView.setBackgroundResource(R.drawable.recycler_item_bg);
        //自定义item封装
        holder.setText(R.id.tv_js_title, item.getQuestion());
        holder.setText(R.id.tv_introduce_content, item.getAnswer());

        RelativeLayout rvTitle = (RelativeLayout) holder.getView(R.id.rl_js_title);
        final TextView content = (TextView) holder.getView(R.id.tv_introduce_content);
        final ImageView iv_right = (ImageView) holder.getView(R.id.iv_right);
        // Resetting to collapsed on every bind keeps an expanded state from leaking onto a reused
        // row. It also means an expanded row collapses again once it is re-bound.
        iv_right.setImageResource(R.mipmap.up_close);
        content.setVisibility(View.GONE);
        // A new listener replaces the previous one on each bind. It captures this binding's
        // content and arrow views through the final locals.
        rvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible goes to GONE with the closed arrow; GONE or INVISIBLE goes to VISIBLE
                // with the open arrow.
                if (content.getVisibility() == View.VISIBLE) {
                    content.setVisibility(View.GONE);
                    iv_right.setImageResource(R.mipmap.up_close);
                } else {
                    content.setVisibility(View.VISIBLE);
                    iv_right.setImageResource(R.mipmap.down_open);
                }
            }
        });
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_tuwenzx_js));
    }

}
