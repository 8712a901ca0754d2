/*
 * Base RecyclerView adapter that appends an optional load-more footer row after the subclass's
 * items. Subclasses supply rows through getCount, getItemType, onCreateHolder and onBindHolder.
 * The footer shows only while loadMoreEnable and footer_visible are set and footerResource is not
 * -1. RefreshRecyclerView sets the loading flag and footer_visible near the list end, and
 * stopLoadMoreAndNotifyData clears them.
 */
package com.jalnotor.doctor.widget.refresh;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotor.doctor.R;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved view type for the footer, so subclasses may not return Integer.MAX_VALUE from
     * getItemType.
     */
    private final int TYPE_FOOTER = Integer.MAX_VALUE;

    boolean isLoadingMore = false;

    boolean loadMoreEnable = false;
    int footerResource = R.layout.item_refresh_footer;
    boolean footer_visible = false;


    @Override
    public final int getItemViewType(int position) {
        // The footer is only ever the last position, and only when all three footer conditions
        // hold.
        if (position == getItemCount() - 1 && loadMoreEnable && footerResource != -1 && footer_visible) {
            return TYPE_FOOTER;
        }
        if (getItemType(position) == Integer.MAX_VALUE)
            throw new RuntimeException("adapter中itemType不能为:" + Integer.MAX_VALUE);
        return getItemType(position);
    }

    public int getItemType(int position) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(footerResource, parent, false));
        } else {
            return onCreateHolder(parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows are inflated but never bound.
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindHolder(holder, position);
        }
    }

    @Override
    public final int getItemCount() {
        int lastItem = 0;
        // An empty list shows no footer. getCount 0 gives 0, while getCount 10 with the footer
        // showing gives 11, with the footer at position 10.
        if (getCount() != 0) {
            lastItem = getCount();
            if (loadMoreEnable && footerResource != -1 && footer_visible)
                lastItem += 1;
        }
        return lastItem;
    }

    public abstract int getCount();

    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Ends a load: clears the loading flag, hides the footer, and redraws the whole list.
     */
    public void stopLoadMoreAndNotifyData() {
        loadMoreComplete();
        if (footerResource != -1 && loadMoreEnable)
            footer_visible = false;
        notifyDataSetChanged();
    }

    public void setLoadMoreEnable(boolean isEnable) {
        this.loadMoreEnable = isEnable;
    }

    public void setFooterResource(int footerResource) {
        this.footerResource = footerResource;
    }

    private void loadMoreComplete() {
        isLoadingMore = false;
    }

    void loading() {
        isLoadingMore = true;
    }

}
