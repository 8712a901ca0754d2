/*
 * Shows the outcome of a questionnaire. getHttpData gathers the answers, score, test id, name and
 * phone from the launching Intent and the token from SPUtils, then hands them to
 * TestResultPresenterImp. When the presenter calls setData, the score text, rating bar,
 * description and advice are filled in. The number in the text comes from the Intent value kept in
 * sore, while the rating bar uses the score in the response.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.follow.TestResultBean;
import com.jalnotor.doctor.module.follow.view.TestResultView;
import com.jalnotor.doctor.presenter.follow.TestResultPresenter;
import com.jalnotor.doctor.presenter.follow.TestResultPresenterImp;
import com.jalnotor.doctor.utils.SPUtils;

/**
 * 核心评价页面结果
 */
public class TestResultActivity extends BackgroundColorActivity implements TestResultView {
    /**
     * Read from the Intent in getHttpData and again in setData; it is 0 when the extra is missing.
     */
    private double sore;
    @BindView(R.id.head_tv_title)
    TextView title;
    @BindView(R.id.tv_sore)
    TextView soreTv;
    @BindView(R.id.rb_sore)
    RatingBar rb_sore;
    @BindView(R.id.tv_desc)
    TextView desc;
    @BindView(R.id.tv_advice)
    TextView advice;

    private TestResultPresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_test_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title.setText("核心自我评价问卷");
        presenter = new TestResultPresenterImp(this);
        getHttpData();
    }

    @Override
    public void setData(TestResultBean data) {
        // The cast truncates, so 87.6 is shown as "87".
        soreTv.setText(((int)sore)+"");
        // The value is floored and then cast to int, so a score of 3.7 gives a rating of 3 and the
        // bar never shows a partial star from a fractional score.
        rb_sore.setRating((int) Math.floor(data.getScore()));
        desc.setText(data.getEstimateDesc());
        advice.setText(data.getAdvice());
    }

    public void getHttpData() {
        String answer = getIntent().getStringExtra("answer");
        // This must be set before the presenter answers, because setData reads sore rather than
        // the response score.
        sore = getIntent().getDoubleExtra("sore", 0);
        String testId = getIntent().getStringExtra("testId");
        String token = (String) SPUtils.get(this, "token", "");
        String phone = getIntent().getStringExtra("phone");
        String name = getIntent().getStringExtra("name");

        // sore + "" uses Java's double formatting, so 12 is sent as "12.0".
        presenter.getData(token, testId, sore + "", answer, name, phone);

    }

    /**
     * Both the bottom button and the header back arrow close the page.
     */
    @OnClick({R.id.btn_back, R.id.head_iv_back})
    public void getEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.head_iv_back:
                finish();
                break;
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    /**
     * No spinner or loading state to reset, so nothing happens when a request ends.
     */
    @Override
    public void networkComplete(Object tag) {

    }
}
