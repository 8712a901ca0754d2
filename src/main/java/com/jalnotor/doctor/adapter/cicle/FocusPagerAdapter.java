/*
 * Supplies a ViewPager with fragment i under title i, read from two lists that are passed in and
 * kept as they are. Both lists are indexed with the same position, so titles must have at least as
 * many entries as fragments.
 */
package com.jalnotor.doctor.adapter.cicle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnotor.doctor.app.BaseFragment;

import java.util.List;

/**
 * Pages of the circle screens: fragment i under title i.
 */
public class FocusPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<String> titles;

    public FocusPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException if titles is shorter than fragments.
        return titles.get(position);
    }
}
