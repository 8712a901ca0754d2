/*
 * Forwards a topic: the AttentionTopicListBean in the "transmit" extra is previewed through views
 * that the circle presenter fills, and tapping publish sends the forward with an optional comment.
 * On success it shows a message, disables the button and finishes after one second.
 */
package com.jalnotor.doctor.module.cicle.concerned;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.utils.SPUtils;

public class TransmitActivity extends BaseActivity implements CircleView {

    @BindView(R.id.sdv_focus_icon)
    SimpleDraweeView sdvFocusIcon;
    @BindView(R.id.tv_focus_title)
    TextView tvFocusTitle;
    @BindView(R.id.tv_focus_content)
    TextView tvFocusContent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    private AttentionTopicListBean data;
    private CirclePresenter mCirclePresenter;
    @BindView(R.id.ll_parent)
    LinearLayout parent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_transmit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("转发");
        // Clearing the drawables turns the publish button into the plain text label "发送".
        tvPublish.setCompoundDrawables(null, null, null, null);
        tvPublish.setText("发送");
        // The extra is required; without it data is null and the next line throws.
        data = (AttentionTopicListBean) getIntent().getSerializableExtra("transmit");
        mCirclePresenter = new CirclePresenterImp(this);
        // The presenter gets the preview views and fills them itself, using the topic's forward
        // flag and id.
        mCirclePresenter.getTopicInfoById(data.getIsForward(), String.valueOf(data.getId()), sdvFocusIcon, tvFocusTitle, tvFocusContent);
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                // Returning false only hides the keyboard and lets the touch go on to other
                // handlers.
                return false;
            }
        });
    }

    @OnClick(R.id.tv_publish)
    public void onClick() {
        String token = (String) SPUtils.get(this, "token", "");
        String comment = etContent.getText().toString().trim();
        // Any text containing the phrase is cleared whole, even if the user typed more around it.
        if (comment.contains("说说您的心得")) {// 提示文字不作为评论发送
            comment = "";
        }
        // The author id, the topic id as a string and its forward flag go along with the comment,
        // which may be empty.
        mCirclePresenter.forwardTopic(token, data.getUserId(), String.valueOf(data.getId()), comment, data.getIsForward());
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(etContent, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void success(Object result) {
        showWarn("转发成功");
        // Disabling blocks a second forward during the one-second wait before finish.
        tvPublish.setEnabled(false);
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }
}
