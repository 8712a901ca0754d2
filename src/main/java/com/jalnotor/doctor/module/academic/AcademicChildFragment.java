/*
 * Shows one category of academic videos: the first video as a tappable header image and the rest
 * in a two-column grid, both opening VideoPlayActivity with the video's id. The list comes from
 * the fragment arguments under ACADEMICKIND, which MainAcademicFragment fills per tab, and
 * initRecycleView reads it once when the views are created. Pull-to-refresh only hides its spinner
 * after three seconds and loads nothing.
 */
package com.jalnotor.doctor.module.academic;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.academic.VideoListAdapter;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.academic.VideoKindListBean;
import com.jalnotor.doctor.bean.service.ConsultBean;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.jalnotor.doctor.widget.recycleview.HeaderSpanSizeLookup;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewUtils;
import com.jalnotor.doctor.widget.recycleview.divide.VideoGridDecoration;

import java.util.ArrayList;

public class AcademicChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.rv_academic_child)
    RecyclerView mRecyclerView;
    @BindView(R.id.sfl_academic_child)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private SimpleDraweeView mSimpleDraweeView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private VideoListAdapter mVideoListAdapter;
    /**
     * Kept in a field so the header click listener still reaches the first video after it is
     * removed from mVideoListBean.
     */
    private VideoKindListBean.ResultBean.AcademiaInfoBean.VideoListBean headerVideoListBean;
    private ArrayList<ConsultBean> data = new ArrayList<>();
    private ArrayList<VideoKindListBean.ResultBean.AcademiaInfoBean.VideoListBean> mVideoListBean;
    /**
     * Argument key for the parcelable VideoListBean list; MainAcademicFragment writes it and
     * initRecycleView reads it.
     */
    public static final String ACADEMICKIND="topkind";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_academic_child;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        ButterKnife.bind(this,rootView);
        initRecycleView();
    }

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    protected void onFirstUserVisible() {

    }
    private void initRecycleView(){
        // Precondition: the arguments hold an ArrayList under ACADEMICKIND. Copying it into a new
        // ArrayList means remove(0) below changes only this copy, so the list stored in the
        // arguments keeps the header video if the views are built again.
        mVideoListBean=new ArrayList<>((ArrayList<VideoKindListBean.ResultBean.AcademiaInfoBean.VideoListBean>)getArguments().get(ACADEMICKIND));
        // With an empty list nothing is set up: no adapter, header, scroll, click or refresh
        // listener is attached.
        if(mVideoListBean.size()!=0){
            mVideoListAdapter=new VideoListAdapter(getActivity());
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mVideoListAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mRecyclerView.addItemDecoration(new VideoGridDecoration(getActivity()));
            GridLayoutManager manager=new GridLayoutManager(getActivity(),2);
            // Reads the adapter back from the RecyclerView, so setAdapter above must run first;
            // the lookup gets that wrapper and the span count of 2.
            manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(),manager.getSpanCount()));
            mRecyclerView.setLayoutManager(manager);
            //RecycleView的HeaderView
            View view=View.inflate(getActivity(),R.layout.header_main_academic,null);
            mSimpleDraweeView=(SimpleDraweeView)(view.findViewById(R.id.sdv_header_img));
            // Index 0 must be read here, and for the image URI below, before remove(0) shifts the
            // list.
            headerVideoListBean=mVideoListBean.get(0);
            view.findViewById(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle=new Bundle();
                    // The id becomes a String by concatenation with an empty string; the grid
                    // click builds the same "videoid" extra.
                    bundle.putString("videoid",""+headerVideoListBean.getId());
                    IntentUtil.gotoActivity(getActivity(),VideoPlayActivity.class,bundle);
                }
            });
            mSimpleDraweeView.setImageURI(mVideoListBean.get(0).getVideoImg());
            RecyclerViewUtils.setHeaderView(mRecyclerView, view);
            // the first video is shown in the header, the rest in the grid
            mVideoListBean.remove(0);
            // Example: with 5 videos, one goes to the header and the adapter gets the remaining 4,
            // shown as two rows of two.
            mVideoListAdapter.update(mVideoListBean);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            mVideoListAdapter.setOnItemClickListener(mOnItemClickListener);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg,R.color.orange,R.color.green);
        }
    }

    @Override
    public void onRefresh() {
        // Only stops the spinner after 3000 ms; no data is reloaded. The Handler binds to the
        // calling thread's Looper, which is the main thread for this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 3000);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
        }
    };
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            // Casts the item the adapter passes, which must be a VideoListBean or the cast throws
            // ClassCastException.
            VideoKindListBean.ResultBean.AcademiaInfoBean.VideoListBean videoListBean=(VideoKindListBean.ResultBean.AcademiaInfoBean.VideoListBean) item;
            Bundle bundle=new Bundle();
            bundle.putString("videoid",""+videoListBean.getId());
            IntentUtil.gotoActivity(getActivity(),VideoPlayActivity.class,bundle);
        }
    };




}
