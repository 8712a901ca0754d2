/*
 * Joins several GroupItemsInterface groups into one RecyclerView list, placed back to back in the
 * order they were added. A global position is mapped to its group by adding up group item counts
 * from the start, and the view type, span size and binding are then delegated to that group with a
 * position local to it. View holders are built by asking each group in turn for the requested view
 * type. Group counts are read again on every call, so nothing is cached between layouts.
 */
package com.jalnotor.doctor.adapter.follow.group;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter{

    /**
     * List order is display order; addGroup appends and nothing here removes a group.
     */
    private List<GroupItemsInterface> groups=new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The first group that returns a non-null holder wins, so view types must be distinct
            // across groups or a later group never builds its own; if no group answers, null is
            // returned.
            RecyclerView.ViewHolder holder=null;
            for (int i = 0; i < groups.size(); i++) {
                GroupItemsInterface group = groups.get(i);
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                holder = group.onCreateViewHolder(inflater, parent, viewType);
                if(holder!=null){
                    break;
                }
            }
            return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupItemsInterface groupItems=getgroupByItemPosition(position);
        int groupItemPosition=getgroupItemPosition(position);
        // Hands over both the group index and the index inside that group: with group counts 2 and
        // 3, position 3 becomes group 1, item 1.
        groupItems.onBindViewHolder(holder,getGroupPosition(position),groupItemPosition);
    }

    @Override
    public int getItemViewType(int position) {
        GroupItemsInterface groupItems=getgroupByItemPosition(position);
        int groupItemPosition=getgroupItemPosition(position);
        return groupItems.getItemType(groupItemPosition);
    }

    /**
     * Returns the first group whose running total exceeds the position: with counts 2 and 3,
     * positions 0 and 1 give group 0, positions 2 to 4 give group 1, and 5 or more give null.
     * Empty groups add zero and are passed over.
     */
    public GroupItemsInterface getgroupByItemPosition(int itemPosition){
        int count=0;
        for (int i = 0; i < groups.size(); i++) {
            GroupItemsInterface group=groups.get(i);
            count+=group.getItemCount();
            if(count>itemPosition) {
                return group;
            }
        }
        return null;
    }

    /**
     * Same walk, but subtracts the items of earlier groups: position 4 with counts 2 and 3 gives 4
     * - 2 = 2; a position past the end gives -1.
     */
    public int getgroupItemPosition(int itemPosition){
        int count=0;
        for (int i = 0; i < groups.size(); i++) {
            GroupItemsInterface group=groups.get(i);
            int count1=group.getItemCount();
            if(count+count1>itemPosition) {
                return itemPosition-count;
            }
            count+=count1;
        }
        return -1;
    }

    /**
     * Same walk, returning the group's index instead; a position past the end gives -1.
     */
    public int getGroupPosition(int itemPosition){
        int count=0;
        for (int i = 0; i < groups.size(); i++) {
            GroupItemsInterface group=groups.get(i);
            int count1=group.getItemCount();
            if(count+count1>itemPosition) {
                return i;
            }
            count+=count1;
        }
        return -1;
    }

    public int getSpanSize(int position){
        GroupItemsInterface groupItems=getgroupByItemPosition(position);
        int groupItemPosition=getgroupItemPosition(position);
        return groupItems.getSpanSize(groupItemPosition);
    }

    @Override
    public int getItemCount() {
        int count=0;
        for (int i = 0; i < groups.size(); i++) {
            GroupItemsInterface group=groups.get(i);
            int groupCount=group.getItemCount();
            count+=groupCount;
        }
        return count;
    }

    /**
     * Does not notify RecyclerView, so the caller must request a refresh after adding.
     */
    public void addGroup(GroupItemsInterface group){
        this.groups.add(group);
    }

    public GroupItemsInterface getGroup(int groupPositon){
        return groups.get(groupPositon);
    }

    public int getGroupsSize(){
        return groups.size();
    }


}
