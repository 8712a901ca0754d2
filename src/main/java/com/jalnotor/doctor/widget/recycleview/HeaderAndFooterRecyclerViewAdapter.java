/*
 * Wraps another adapter so an optional header view sits at position 0 and an optional footer view
 * at the last position, with the wrapped rows between them. Counts, view types and binding
 * subtract the header offset before delegating, and any change in the wrapped adapter refreshes
 * the whole wrapper.
 */
package com.jalnotor.doctor.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a list adapter and adds one optional header row before its items and one optional footer
 * row after them. Positions passed to the inner adapter do not count the header.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These extreme int values keep header and footer types apart from the wrapped adapter's view
     * types, which pass through unchanged.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private RecyclerView.Adapter mInnerAdapter;
    private View mHeaderView;
    private View mFooterView;

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // 内部数据变化时刷新整个列表（包括头尾）
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Every kind of change triggers a full refresh because wrapped positions are off
                // by one when a header is present, so their ranges cannot be forwarded as they
                // are.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void setHeaderView(View header) {
        // Passing null removes the row, since the counts test for null.
        mHeaderView = header;
        notifyDataSetChanged();
    }

    public void setFooterView(View footer) {
        mFooterView = footer;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    public boolean isHeader(int position) {
        return mHeaderView != null && position == 0;
    }

    public boolean isFooter(int position) {
        // Header, 10 items and footer give 12 rows: 0 is the header, 11 the footer, and row 5 maps
        // to wrapped item 4.
        return mFooterView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mInnerAdapter.getItemCount() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? mHeaderView : mFooterView;
            // 头尾占满整行
            if (view.getLayoutParams() == null) {
                // Only missing LayoutParams are replaced, so the row spans the full width unless
                // the caller set its own.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            // Header and footer content lives on their views, so there is nothing to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }
}
