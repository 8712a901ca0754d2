/*
 * Lists the focus classes the user can open. The whole list is reloaded from CirclePresenterImp
 * each time the fragment resumes and on pull-to-refresh. success receives a FocusClassBean and
 * replaces the adapter contents with its class list, while showWarn reports failures and stops the
 * spinner. Tapping a class saves its newest recommendation id and opens FocusActivity for that
 * class.
 */
package com.jalnotor.doctor.module.cicle.focus;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.cicle.FocusAdapter;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.circle.FocusClassBean;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

public class CicleFocusFragment extends BaseFragment implements CircleView {

    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_cicle_focus)
    RecyclerView mRecyclerView;
    private CirclePresenter circlePresenter;
    private FocusAdapter mFocusAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_cicle_focus;
    }

    @Override
    protected void initViewsAndEvents(View root) {
        ButterKnife.bind(this, root);
        // The fragment acts as the presenter's CircleView, so its answers arrive in success and
        // showWarn below.
        circlePresenter = new CirclePresenterImp(this);
        mFocusAdapter = new FocusAdapter(getActivity());
        mFocusAdapter.setOnItemClickListener(mOnFocusItemClickListener);
        mRecyclerView.setAdapter(mFocusAdapter);
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(getActivity(), 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            circlePresenter.getFocusClassList();
            // Hides the spinner after 10 seconds if neither callback has done so first.
            new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }.start();
        }
    };
    private OnItemClickListener mOnFocusItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            FocusClassBean.ClassListBean cb = (FocusClassBean.ClassListBean) item;
            // Stores the class's newest recommendation id under a key made from the class id as
            // text; for example, class 7 is stored under "7".
            SPUtils.put(getContext(), cb.getId() + "", cb.getNewRecomId());
            Intent intent = new Intent(getActivity(), FocusActivity.class);
            // FocusActivity uses focusName for its title, and FocusFragment reads focusId from
            // that activity's intent.
            intent.putExtra("focusId", String.valueOf(cb.getId()));
            intent.putExtra("focusName", cb.getClassName());
            startActivity(intent);
        }
    };

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from FocusActivity, so the list is fetched
        // again whenever the user comes back.
        circlePresenter.getFocusClassList();
    }

    @Override
    public void showWarn(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void success(Object o) {
        FocusClassBean data = (FocusClassBean) o;
        mSwipeRefreshLayout.setRefreshing(false);
        // Clearing before update makes each response replace the list instead of appending to it.
        mFocusAdapter.clearList();
        mFocusAdapter.update(data.getClassList());
    }
}
