/*
 * A list footer that shows the child view matching its State (loading, end or network error) and
 * none in Normal. setState is the only place that changes these views, so mState and their
 * visibility stay in step.
 */
package com.jalnotor.doctor.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalnotor.doctor.R;

/**
 * 列表底部的加载状态：加载中、已到底、网络错误（可点击重试）。Normal shows nothing, so the
 * footer takes no height.
 */
public class LoadingFooter extends FrameLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;
    private View mLoadingView;
    private View mTheEndView;
    private View mNetworkErrorView;

    public LoadingFooter(Context context) {
        super(context);
        inflate(context, R.layout.layout_loading_footer, this);
        mLoadingView = findViewById(R.id.loading_view);
        mTheEndView = findViewById(R.id.end_view);
        mNetworkErrorView = findViewById(R.id.network_error_view);
        // Normal is applied explicitly so the starting visibility does not depend on what the
        // layout declares.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        mLoadingView.setVisibility(state == State.Loading ? VISIBLE : GONE);
        mTheEndView.setVisibility(state == State.TheEnd ? VISIBLE : GONE);
        mNetworkErrorView.setVisibility(state == State.NetWorkError ? VISIBLE : GONE);
    }
}
