/*
 * Hosts the discovery screen's tabbed pages, made of a ViewPager and a SmartTabLayout strip, built
 * after ButterKnife binds the root view. initPage creates a single CicleFocusFragment page titled
 * "聚焦". It passes that page, its title and the child fragment manager to FocusPagerAdapter. The
 * tab strip then follows the pager. destroyViewAndThing releases nothing.
 */
package com.jalnotor.doctor.module.cicle;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.cicle.FocusPagerAdapter;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.module.cicle.focus.CicleFocusFragment;

import java.util.ArrayList;
import java.util.List;

/*
发现界面主界面
 */
public class MainCicleFragment extends BaseFragment{

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout mSmartTabLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_cicle_main;
    }

    @Override
    protected void initViewsAndEvents(View root) {
        ButterKnife.bind(this, root);
        initPage();

    }
    private void initPage(){
        // The page list and the title list are built with matching order and are passed to the
        // adapter together.
        ArrayList<BaseFragment> listFragment = new ArrayList<>();
        CicleFocusFragment mFocusFragment = new CicleFocusFragment();

        listFragment.add(mFocusFragment);
        List<String> listStr = new ArrayList<>();
        listStr.add("聚焦");

        // The child fragment manager ties the pages to this fragment rather than to the activity.
        mViewPager.setAdapter(new FocusPagerAdapter(getChildFragmentManager(),listFragment,listStr));
        // The strip is attached after the adapter is set, so it can read the pages and titles from
        // the pager.
        mSmartTabLayout.setViewPager(mViewPager);
        // With only one page, ViewPager clamps index 1 to page 0. Passing false skips the scroll
        // animation.
        mViewPager.setCurrentItem(1,false);

    }
    @Override
    protected void destroyViewAndThing() {

    }
}
