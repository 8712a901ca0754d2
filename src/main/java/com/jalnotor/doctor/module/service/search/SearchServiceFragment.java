/*
 * Inflates the search service layout and nothing more: the view setup, teardown and first-visible
 * callbacks are all empty.
 */
package com.jalnotor.doctor.module.service.search;

import android.view.View;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseFragment;

/**
 * 类描述：搜索服务fragment
 */
public class SearchServiceFragment extends BaseFragment {
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_service;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
    }

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

}
