package com.jalnotor.doctor.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Header helpers for a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
public class RecyclerViewUtils {

    /**
     * 设置 HeaderView，RecyclerView 需先设置 HeaderAndFooterRecyclerViewAdapter
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).setHeaderView(view);
    }
}
