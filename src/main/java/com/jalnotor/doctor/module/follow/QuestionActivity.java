/*
 * Loads the questions of one test and shows them as pages of a pager, one QuesDetialFragment per
 * question. The test id and title come from the launching intent. The presenter returns the
 * question list through getData, which stores its size in the static listSize before the fragments
 * are built. The fragments fill the static answer map test, and the page-scroll listener uses its
 * size to decide what to pass to the pager's setScrollble.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.AnswerAdapter;
import com.jalnotor.doctor.bean.follow.QuesDetialBean;
import com.jalnotor.doctor.bean.follow.QuestionListBean;
import com.jalnotor.doctor.module.follow.view.QuestionView;
import com.jalnotor.doctor.presenter.follow.QuestionPresenter;
import com.jalnotor.doctor.presenter.follow.QuestionPresenterImp;
import com.jalnotor.doctor.widget.CanotSlidingViewpager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class QuestionActivity extends BackgroundColorActivity implements QuestionView {
    @BindView(R.id.head_tv_title)
    TextView title;
    @BindView(R.id.vp_test)
    CanotSlidingViewpager mViewPager;

    private QuestionPresenter persenter;
    private String testId;
    private AnswerAdapter mAdapter;
    private List<QuesDetialFragment> qfList = new ArrayList<>();
    public static List<QuesDetialBean> exam = new LinkedList<>();
    /**
     * Shared with QuesDetialFragment: the keys are question sequence numbers and the values are
     * the chosen options. Because it is static, it lives as long as the class, not the activity.
     */
    public static Map<Integer, QuesDetialBean> test = new HashMap<>();
    public static int listSize;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_question;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        testId = getIntent().getStringExtra("testId");
        title.setText(getIntent().getStringExtra("title"));
        getHttpData();
    }

    public void getHttpData() {
        persenter = new QuestionPresenterImp(this);
        persenter.getData(testId);
    }

    @Override
    public void getData(QuestionListBean datas) {
        listSize = datas.getQuesList().size();
        initFrg(datas);
    }


    private void initFrg(QuestionListBean ques) {
        for (QuestionListBean.QuesListBean q : ques.getQuesList()) {
            QuesDetialFragment qf = new QuesDetialFragment(q, testId, mViewPager);
            qfList.add(qf);
        }
        mAdapter = new AnswerAdapter(getSupportFragmentManager(), qfList);
        // A limit of size minus one keeps every question fragment alive; for example, 10 questions
        // give a limit of 9.
        mViewPager.setOffscreenPageLimit(ques.getQuesList().size() - 1);
        mViewPager.setAdapter(mAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // setScrollble receives true only when the answer count exceeds the current index.
                // For example, on page 2, the third question, it needs 3 answers.
                if (test.size() > mViewPager.getCurrentItem()) {
                    mViewPager.setScrollble(true);
                } else {
                    mViewPager.setScrollble(false);
                }
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkComplete(Object tag) {

    }

    @OnClick(R.id.head_iv_back)
    public void getEvent(View v) {
        switch (v.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
        }
    }
}
