/*
 * Shows one focus class in three swipeable tabs: two CicleConcernedFragment pages with type "new"
 * and "hot", and a LittleFragment page with type "little". Each page receives the intent's
 * "focusId" in its arguments. FocusPagerAdapter receives the fragments and tab titles as parallel
 * lists, and SmartTabLayout follows the ViewPager. The publish button needs a stored token;
 * without one, the stored login data is cleared and LoginActivity opens.
 */
package com.jalnotor.doctor.module.cicle.focus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.cicle.FocusPagerAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.module.cicle.PublishActivity;
import com.jalnotor.doctor.module.cicle.concerned.CicleConcernedFragment;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.LoginUtils;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class FocusCicleActivity extends BaseActivity {

    @BindView(R.id.viewpagertab)
    SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private String token;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_focus_cicle;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        token = (String) SPUtils.get(this, "token", "");
        Intent intent = getIntent();
        String focusId = intent.getStringExtra("focusId");
        setActivityTitle(intent.getStringExtra("focusName"));
        CicleConcernedFragment concernedFragmentNew = new CicleConcernedFragment();
        Bundle bundleNew = new Bundle();
        bundleNew.putString("type", "new");
        bundleNew.putString("focusId", focusId);
        concernedFragmentNew.setArguments(bundleNew);
        CicleConcernedFragment concernedFragmentHot = new CicleConcernedFragment();
        Bundle bundleHot = new Bundle();
        bundleHot.putString("type", "hot");
        bundleHot.putString("focusId", focusId);
        concernedFragmentHot.setArguments(bundleHot);
        LittleFragment littleFragment = new LittleFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("type", "little");
        mBundle.putString("focusId", focusId);
        littleFragment.setArguments(mBundle);
        // With three pages, a limit of 2 keeps every other page alive whichever tab is shown.
        mViewPager.setOffscreenPageLimit(2);
        // Index i of this list is shown under the title at index i of titleList, so the two lists
        // must stay in the same order.
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(concernedFragmentNew);
        fragmentList.add(concernedFragmentHot);
        fragmentList.add(littleFragment);

        List<String> titleList = new ArrayList<>();
        titleList.add("最新");
        titleList.add("热门");
        titleList.add("小知识");
        mViewPager.setAdapter(new FocusPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        mSmartTabLayout.setViewPager(mViewPager);
        // Passing false jumps to the page without the scroll animation.
        mViewPager.setCurrentItem(0, false);

        mSmartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Each tab index selects the same page index without animation; other positions
                // are ignored.
                switch (position) {
                    case 0:
                        mViewPager.setCurrentItem(0, false);
                        break;
                    case 1:
                        mViewPager.setCurrentItem(1, false);
                        break;
                    case 2:
                        mViewPager.setCurrentItem(2, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void guest() {
        // Clears stored login data before sending the user to log in.
        LoginUtils.removeSP(this);
        IntentUtil.gotoActivity(this, LoginActivity.class);
    }

    @OnClick(R.id.tv_publish)
    public void onClick() {
        // token is the value read in init; an empty value means not logged in.
        if (TextUtils.isEmpty(token)) {
            guest();
        } else {
            IntentUtil.gotoActivity(this, PublishActivity.class);
        }
    }
}
