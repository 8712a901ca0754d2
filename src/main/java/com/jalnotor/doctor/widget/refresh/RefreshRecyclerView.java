/*
 * RecyclerView that asks for more data when the user drags toward the end of the list.
 * dispatchTouchEvent records the direction of the latest finger move. When scrolling changes state
 * near the last items, the adapter is marked as loading, its footer is shown and the listener is
 * called once, until stopLoadMoreAndNotifyData clears the flag. Only LoadMoreAdapter adapters are
 * accepted, and the layout manager must be a LinearLayoutManager.
 */
package com.jalnotor.doctor.widget.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class RefreshRecyclerView extends RecyclerView {

    private OnLoadMoreListener loadMoreListener;
    /**
     * Raw-Y change of the latest move event, negative when the finger moves up.
     */
    private float distanceY = 0;
    float startY = 0;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This check runs on scroll state changes only, not on every scrolled pixel.
                if (RefreshRecyclerView.this.getAdapter() == null || RefreshRecyclerView.this.getLayoutManager() == null)
                    return;
                LoadMoreAdapter loadMoreAdapter = (LoadMoreAdapter) RefreshRecyclerView.this.getAdapter();
                int lastVisibleItem = ((LinearLayoutManager) RefreshRecyclerView.this.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = RefreshRecyclerView.this.getAdapter().getItemCount();
                // Fires within four items of the end: with 20 items, last visible position 15
                // gives 19 >= 19.
                if (distanceY < 0 && totalItemCount != 0 && (lastVisibleItem + 4) >= totalItemCount - 1) {
                    if (!loadMoreAdapter.isLoadingMore && loadMoreAdapter.loadMoreEnable) {
                        Log.i("test", "加载更多");
                        // Set before calling out so that later state changes do not trigger a
                        // second load.
                        loadMoreAdapter.loading();
                        if (loadMoreAdapter.footerResource != -1) {
                            loadMoreAdapter.footer_visible = true;
                            // The old item count is the footer's new position.
                            RefreshRecyclerView.this.getAdapter().notifyItemInserted(totalItemCount);
                        }
                        if (loadMoreListener != null)
                            loadMoreListener.loadMoreListener();
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentY=ev.getRawY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                startY=currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                // startY moves with each event, so this is the step since the previous move, not
                // since the touch began.
                distanceY=currentY-startY;
                startY=currentY;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (!(adapter instanceof LoadMoreAdapter)) {
            throw new RuntimeException("RefreshRecyclerView Adapter 需要继承 LoadMoreAdapter");
        } else {
            super.setAdapter(adapter);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public interface OnLoadMoreListener {
        void loadMoreListener();
    }
}
