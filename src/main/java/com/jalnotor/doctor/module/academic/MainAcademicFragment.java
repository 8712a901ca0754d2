/*
 * Loads the list of video kinds once the view is set up and builds one AcademicChildFragment tab
 * per kind, inside a ViewPager driven by a SmartTabLayout. getVideoKindRequest shows a progress
 * dialog, fetches off the main thread and handles results on it. On success it fills the shared
 * fragment and title lists; on failure it shows a clickable error layout that repeats the request.
 * The subscription and dialog are kept in fields so teardown can cancel and dismiss them.
 */
package com.jalnotor.doctor.module.academic;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.service.SearchFragmentPagerAdapter;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.academic.VideoKindListBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainAcademicFragment extends BaseFragment {

    @BindView(R.id.rl_net_error)
    RelativeLayout mNetErrorLayout;
    @BindView(R.id.vp_academic)
    ViewPager mViewPager;
    @BindView(R.id.stl_academic)
    SmartTabLayout mSmartTabLayout;
    private ProgressDialog mDialog;
    private Subscription mSubscription;
    private SearchFragmentPagerAdapter mFragmentPagerAdapter;
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_academic_main;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        ButterKnife.bind(this, rootView);
        // The adapter gets the same mFragmentList and mTitleList objects that onNext fills later,
        // so it has no pages until notifyDataSetChanged runs.
        mFragmentPagerAdapter = new SearchFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mViewPager.setCurrentItem(0, false);
        getVideoKindRequest();
    }


    @Override
    protected void destroyViewAndThing() {
        // Unsubscribing stops the callbacks from touching views after teardown; the dialog is
        // dismissed so it does not outlive the fragment.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * obtain the list of kind of video
     */
    private void getVideoKindRequest() {
        // indeterminate is false and cancelable is true, so the user can close the dialog with
        // back while the request runs.
        mDialog = ProgressDialog.show(getActivity(), "", "加载中，请稍后...", false, true);
        // Fetching on a new thread and observing on the main thread lets every callback below
        // change views directly.
        mSubscription = APIManager.videoKindAPI.getVideoKind().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoKindListBean>() {
                    @Override
                    public void onCompleted() {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDialog.dismiss();
                        // Showing rl_net_error exposes the retry target bound to requestAgain.
                        mNetErrorLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(VideoKindListBean videoKindListBean) {
                        mDialog.dismiss();
                        if (mNetErrorLayout.getVisibility() == View.VISIBLE) {
                            mNetErrorLayout.setVisibility(View.GONE);
                        }
                        List<VideoKindListBean.ResultBean.AcademiaInfoBean> topkind = videoKindListBean.getResult().getAcademiaInfo();
                        // Keeps every tab's page alive: with 4 kinds the limit is 4, so swiping
                        // never destroys a child fragment.
                        mViewPager.setOffscreenPageLimit(topkind.size());
                        for (int i = 0; i < topkind.size(); i++) {
                            AcademicChildFragment academicChildFragment = new AcademicChildFragment();
                            Bundle bundle = new Bundle();
                            // The cast requires getVideoList to return an ArrayList, since
                            // putParcelableArrayList takes one.
                            ArrayList<VideoKindListBean.ResultBean.AcademiaInfoBean.VideoListBean> topkindBean = (ArrayList<VideoKindListBean.ResultBean.AcademiaInfoBean.VideoListBean>) (topkind.get(i).getVideoList());
                            bundle.putParcelableArrayList(AcademicChildFragment.ACADEMICKIND, topkindBean);
                            academicChildFragment.setArguments(bundle);
                            // Fragments and titles are appended in lockstep, so tab i shows kind
                            // i's videos under kind i's class name.
                            mFragmentList.add(academicChildFragment);
                            mTitleList.add(topkind.get(i).getClassName());
                        }
                        mFragmentPagerAdapter.notifyDataSetChanged();
                        // Runs after the adapter has its pages, so the tab strip is built from the
                        // filled titles.
                        mSmartTabLayout.setViewPager(mViewPager);
                        mSmartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                            @Override
                            public void onTabClicked(int position) {
                                // Passing false jumps straight to the tapped page without a scroll
                                // animation.
                                mViewPager.setCurrentItem(position, false);
                            }
                        });
                    }
                });
    }

    /**
     * Bound to the error layout; each tap starts a new request and replaces mSubscription and
     * mDialog.
     */
    @OnClick(R.id.rl_net_error)
    void requestAgain() {
        getVideoKindRequest();
    }
}
