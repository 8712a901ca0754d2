/*
 * Hosts the search results as three tabs (patients, circles and study) whose fragments come from
 * the list held by the hosting SearchActivity. A child-fragment pager adapter pages the fragments
 * and is bound to a SmartTabLayout; tab clicks switch pages without animation.
 */
package com.jalnotor.doctor.module.service.search;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.service.SearchFragmentPagerAdapter;
import com.jalnotor.doctor.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：搜索结果页面
 */
public class SearchResultFragment extends BaseFragment {
    @BindView(R.id.viewpagertab)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        ButterKnife.bind(this, rootView);
        // viewpager缓存大小（缓存的fragment个数）
        mViewPager.setOffscreenPageLimit(2);
        SearchActivity activity = (SearchActivity) getActivity();
        // Titles are matched to the activity's fragments by position, so that list must be ordered
        // patient, circle, study.
        ArrayList<BaseFragment> fragmentList = activity.getFragmentList();
        // 标题数据
        List<String> titleList = new ArrayList<>();
        titleList.add("患者");
        titleList.add("圈子");
        titleList.add("学习");
        // 设置适配器
        mViewPager.setAdapter(new SearchFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList));
        // 将ViewPager绑定到TabLayout
        mSmartTabLayout.setViewPager(mViewPager);
        // 设置当前页面
        mViewPager.setCurrentItem(0, false);
        // A tab click jumps straight to its page, with smooth scrolling turned off.
        mSmartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                switch (position) {
                    case 0:// 患者
                        mViewPager.setCurrentItem(0, false);
                        break;
                    case 1:// 圈子
                        mViewPager.setCurrentItem(1, false);
                        break;
                    case 2:// 学习
                        mViewPager.setCurrentItem(2, false);
                        break;
                }
            }
        });
    }

    @Override
    protected void destroyViewAndThing() {
        mViewPager.removeAllViews();
    }

}
