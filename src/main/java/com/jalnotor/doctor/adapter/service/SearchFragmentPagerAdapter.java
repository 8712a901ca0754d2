/*
 * Supplies a ViewPager with search result tabs, reading fragment and title from two given lists at
 * the same index. The page count follows the fragment list, so the title list must have at least
 * as many entries.
 */
package com.jalnotor.doctor.adapter.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnotor.doctor.app.BaseFragment;

import java.util.List;

/**
 * 搜索结果的标签页：每页一个 fragment，标题与之一一对应
 */
public class SearchFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragmentList;
    private List<String> titleList;

    public SearchFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
