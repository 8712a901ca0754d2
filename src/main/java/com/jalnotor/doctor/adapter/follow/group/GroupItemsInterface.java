/*
 * Contract for one group of rows inside GroupAdapter; every position it receives is local to the
 * group and starts at 0.
 */
package com.jalnotor.doctor.adapter.follow.group;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 *  一组列表项：负责本组的条目数、类型、跨列数及视图的创建与绑定
 */

public interface GroupItemsInterface {

    /**
     * Return null for view types this group does not own, so GroupAdapter can ask the next group.
     */
    RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder,int groupPosition, int position);

    int getItemCount();

    int getItemType(int position);

    int getSpanSize(int position);

}
