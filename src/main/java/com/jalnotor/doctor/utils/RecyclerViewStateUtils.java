package com.jalnotor.doctor.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.HeaderAndFooterRecyclerViewAdapter;

/**
 * Shows the list state in a LoadingFooter at the end of a RecyclerView. Only lists whose adapter
 * is a HeaderAndFooterRecyclerViewAdapter get a footer; for other adapters these calls do nothing.
 */
public class RecyclerViewStateUtils {

    /**
     * 设置底部状态，需要时添加 LoadingFooter。A list holding fewer than pageSize items is a single
     * short page and gets no footer. The footer's click runs errorListener (null clears it).
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (!(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer;
        if (adapter.getFooterView() instanceof LoadingFooter) {
            footer = (LoadingFooter) adapter.getFooterView();
        } else {
            footer = new LoadingFooter(instance);
            adapter.setFooterView(footer);
        }
        footer.setState(state);
        footer.setOnClickListener(errorListener);
        // 滚到底部，让新的状态可见
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * 只更新已有 footer 的状态
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = getFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    /**
     * The footer's state, or Normal when the list has no footer.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = getFooter(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    private static LoadingFooter getFooter(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footer = ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
            if (footer instanceof LoadingFooter) {
                return (LoadingFooter) footer;
            }
        }
        return null;
    }
}
