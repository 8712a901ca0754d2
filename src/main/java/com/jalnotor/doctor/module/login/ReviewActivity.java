/*
 * Shows the identity-review state saved in SPUtils under "approveStatus" (default 0) by choosing
 * an icon, a status text and whether the rewrite button is visible. For state 3, a 3-second timer
 * sends the stored token to the presenter's updateApproveStatus and then replaces this screen with
 * WriteInfoActivity. The rewrite button goes to BaseInfoActivity. The LoginView callbacks are
 * empty, so the presenter's replies change nothing on this screen.
 */
package com.jalnotor.doctor.module.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.presenter.login.LoginPresenter;
import com.jalnotor.doctor.presenter.login.LoginPresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;

/**
 * 身份审核
 */

public class ReviewActivity extends BaseActivity implements LoginView {
    @BindView(R.id.ig_status)
    ImageView igStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status_msg)
    TextView tvStatusMsg;
    @BindView(R.id.btn_rewrite)
    Button btnRewrite;
    private LoginPresenter mLoginPresenter;
    private CountDownTimer mTimer;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_review;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("身份审核");
        mLoginPresenter = new LoginPresenterImp(this);

        //根据审核状态显示不同页面 0.待审核，1.审核失败，2.审核中，3.审核成功
        int approveStatus = (int) SPUtils.get(this, "approveStatus", 0);
        // Final so the timer's anonymous class can read it; an empty string is used when no token
        // is stored.
        final String token = (String) SPUtils.get(this, "token", "");
        // Values outside 0–3 match no case and leave the layout's defaults as they are.
        switch (approveStatus) {
            case 0:
                tvStatus.setText("待审核");
                break;
            case 1:
                igStatus.setImageResource(R.mipmap.iconfont_review_fail);
                tvStatus.setText("审核失败");
                break;
            case 2:
                tvStatus.setText("审核中");
                btnRewrite.setVisibility(View.GONE);
                break;
            case 3:
                //前往完善信息页
                igStatus.setImageResource(R.mipmap.iconfont_review_succeed);
                tvStatus.setText("审核成功");
                btnRewrite.setVisibility(View.GONE);
                // Only state 3 creates the timer; mTimer stays null in every other state.
                mTimer = new CountDownTimer(3 * 1000, 1000) {//倒计时
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        //把审核状态写回服务器
                        mLoginPresenter.updateApproveStatus(token);
                        IntentUtil.gotoActivityAndFinish(ReviewActivity.this,
                                WriteInfoActivity.class);
                    }
                };
                mTimer.start();
                break;
        }
    }

    @OnClick(R.id.btn_rewrite)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_rewrite:
                IntentUtil.gotoActivityAndFinish(this, BaseInfoActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the status update and navigation do not run after
        // the screen is closed early.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void showWarn(String msg) {

    }
}
