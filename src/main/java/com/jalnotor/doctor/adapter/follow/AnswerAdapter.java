/*
 * Feeds a ViewPager with the question fragments from the given list, one page per list entry, and
 * the page count follows the list's size.
 */
package com.jalnotor.doctor.adapter.follow;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnotor.doctor.module.follow.QuesDetialFragment;

import java.util.List;

/**
 * 答题页：每道题一个 QuesDetialFragment
 */
public class AnswerAdapter extends FragmentPagerAdapter {

    private List<QuesDetialFragment> fragments;

    public AnswerAdapter(FragmentManager fm, List<QuesDetialFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
