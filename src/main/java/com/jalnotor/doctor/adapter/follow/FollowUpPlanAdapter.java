/*
 * Supplies three fragment pages to a ViewPager in a fixed order: progress, patient list and plan.
 * It keeps references to the fragments actually attached, so onActivityResult can forward a result
 * to the page at a given index.
 */
package com.jalnotor.doctor.adapter.follow;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.module.follow.PatientListFragment;
import com.jalnotor.doctor.module.follow.PlanFragment;
import com.jalnotor.doctor.module.follow.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

public class FollowUpPlanAdapter extends FragmentPagerAdapter {

    /**
     * The list order sets the page index that getItem and onActivityResult use.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    /**
     * The fragments are created once here; when the pager attaches a fragment restored by the
     * FragmentManager, that instance replaces the one in the list.
     */
    public FollowUpPlanAdapter(FragmentManager fm) {
        super(fm);
        mFragmentList.add(new ProgressFragment());
        mFragmentList.add(new PatientListFragment());
        mFragmentList.add(new PlanFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast relies on every page being a BaseFragment; the stored instance is the one on
        // screen.
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
        mFragmentList.set(position, fragment);
        return fragment;
    }

    /**
     * position must be 0, 1 or 2, matching the list order; the result goes only to that page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, int position) {
        mFragmentList.get(position).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
