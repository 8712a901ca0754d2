/*
 * Base fragment that inflates and binds the subclass layout, and then reports when the page
 * becomes visible to the user. Three paths feed dispatchUserVisible: onActivityCreated,
 * setUserVisibleHint (for ViewPager paging) and onHiddenChanged (for show/hide). Each of them
 * counts only after isPrepared has been set. The first report goes to onFirstUserVisible and every
 * later one goes to onUserVisible.
 */
package com.jalnotor.doctor.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：绑定控件，并在页面第一次和之后每次对用户可见时回调（ViewPager 翻页或 show/hide）
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private boolean isPrepared;
    private boolean isFirstVisible = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A ViewPager can call setUserVisibleHint before the views exist; this flag holds back
        // dispatching until then, and the check below catches a page that is already visible.
        isPrepared = true;
        if (getUserVisibleHint() && !isHidden()) {
            dispatchUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared && isVisibleToUser) {
            dispatchUserVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isPrepared && !hidden) {
            dispatchUserVisible();
        }
    }

    private void dispatchUserVisible() {
        // The flag is never reset, so onFirstUserVisible runs at most once per fragment instance,
        // even across view recreation.
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before unbinding, so the subclass can still reach its bound views while it cleans
        // up.
        destroyViewAndThing();
        // 自行创建视图的子类（如日历）没有经过这里的绑定
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents(View view);

    protected abstract void destroyViewAndThing();

    /**
     * 第一次对用户可见
     */
    protected void onFirstUserVisible() {
    }

    /**
     * 之后每次对用户可见
     */
    protected void onUserVisible() {
    }
}
