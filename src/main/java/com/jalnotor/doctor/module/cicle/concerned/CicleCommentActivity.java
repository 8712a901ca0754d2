/*
 * Posts a comment on a topic: the topic id and type come from the launching intent and the token
 * from SPUtils, and all three go to CirclePresenter.evaluateTopic. The title-bar publish view is
 * reused as a plain "send" button, a trimmed character count is shown against 140, touching the
 * background hides the keyboard, and success() closes the screen.
 */
package com.jalnotor.doctor.module.cicle.concerned;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.utils.SPUtils;

import rx.functions.Action1;
import rx.functions.Func1;

public class CicleCommentActivity extends BaseActivity implements CircleView {


    @BindView(R.id.ll_parent)
    LinearLayout parent;
    @BindView(R.id.tv_textNum)
    TextView mTvTextNum;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_publish)
    TextView tvPublish;


    private String token;
    private CirclePresenter mCirclePresenter;
    private String tId;
    private String type;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cicle_comment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("评论");
        tvPublish.setVisibility(View.VISIBLE);
        // Clears the view's drawables so that only the send text shows.
        tvPublish.setCompoundDrawables(null,null,null,null);
        tvPublish.setText("发送");
        mCirclePresenter = new CirclePresenterImp(this);
        token = (String) SPUtils.get(this, "token", "");
        tId = getIntent().getStringExtra("topicId");
        type = getIntent().getStringExtra("type");

        RxTextView.textChanges(etContent).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return charSequence.toString().trim();
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Counts the trimmed text, so surrounding spaces are not counted.
                mTvTextNum.setText(s.length() + "/140");
            }
        });

        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                // Returning false lets the touch carry on after the keyboard is hidden.
                return false;
            }
        });
    }


    @OnClick(R.id.tv_publish)
    public void onClick() {
        String comment = etContent.getText().toString().trim();
        // Text that is empty after trimming is refused locally and never reaches the presenter.
        if (TextUtils.isEmpty(comment)) {
            showWarn("请输入内容");
        } else {
            mCirclePresenter.evaluateTopic(token, type, tId,  comment);
        }
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(etContent,msg,Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void success(Object o) {
        // Closes without a message of its own, and the argument is ignored.
        finish();
    }
}
