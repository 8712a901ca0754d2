/*
 * Adapter for the swipe-to-delete list of saved posts: it keeps its own list of
 * AttentionTopicListBean items and binds nickname, topic text and date into item_collect rows.
 * Callers append pages with update, remove one row by position or clear everything.
 */
package com.jalnotor.doctor.widget.RemoveItemRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑删除列表的适配器（收藏的帖子）。Each row is item_collect: the post over its delete button.
 */
public class RmAdapter extends RecyclerView.Adapter<RmAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * A separate list, so later changes to the list given to the constructor do not reach the
     * adapter.
     */
    private final List<AttentionTopicListBean> mList = new ArrayList<>();

    public RmAdapter(Context context, List<AttentionTopicListBean> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * 追加一页数据
     */
    public void update(List<AttentionTopicListBean> list) {
        // Appends after the existing rows; call clearList first to replace the data.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up by one and are rebound to refresh their positions:
        // removing index 1 of 5 notifies the range (1, 3).
        notifyItemRangeChanged(position, mList.size() - position);
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AttentionTopicListBean item = mList.get(position);
        // A recycled holder may have been slid open by a swipe, so its content is reset to closed
        // before rebinding.
        holder.content.setTranslationX(0);
        holder.name.setText(item.getNickName());
        holder.topic.setText(item.getTopicContent());
        holder.time.setText(item.getCreateDate());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View content;
        final TextView name, topic, time;

        ViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.ll_item_content);
            name = (TextView) itemView.findViewById(R.id.tv_collect_name);
            topic = (TextView) itemView.findViewById(R.id.tv_collect_content);
            time = (TextView) itemView.findViewById(R.id.tv_collect_time);
        }
    }
}
