/*
 * Fallback reached from the gesture lock's forget link. The user types the account password and
 * VerifyPasswordPresenterImp verifies it. On success the app is marked open and
 * CreateGestureActivity replaces this screen, so a new gesture can be set.
 */
package com.jalnotor.doctor.module.gesture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.MyApplication;
import com.jalnotor.doctor.module.follow.BackgroundColorActivity;
import com.jalnotor.doctor.presenter.gesture.VerifyPasswordPresenter;
import com.jalnotor.doctor.presenter.gesture.VerifyPasswordPresenterImp;
import com.jalnotor.doctor.utils.ToastUtil;

public class VerifyPasswordActivity extends BackgroundColorActivity implements VerifyPasswordView {

    @BindView(R.id.verify_edt)
    EditText editText;
    @BindView(R.id.activity_header2_back)
    View backView;
    @BindView(R.id.activity_header2_title)
    TextView titleTv;

    private VerifyPasswordPresenter minePresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.act_verify_password;
    }

    @Override
    public boolean needVerifyGesture() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("验证密码");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        minePresenter = new VerifyPasswordPresenterImp(this);
    }

    @OnClick({R.id.verify_commit})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.verify_commit:
                // Input is trimmed first, so whitespace-only text counts as empty and gets a toast
                // without the loading dialog or a request.
                String pwd = editText.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(this, getString(R.string.help_psw_login_ed));
                    return;
                }
                // This dialog is hidden only in networkComplete, whatever tag arrives there.
                showLoadingDialog();
                minePresenter.verify(pwd);
                break;
        }
    }

    @Override
    public void verifySucceed() {
        MyApplication.getInstance().setIsAppOpen();
        Intent intent = new Intent(this, CreateGestureActivity.class);
        startActivity(intent);
        // Finishing after starting CreateGestureActivity removes this screen, so going back from
        // gesture creation does not return here.
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkComplete(Object tag) {
        hideLoadingDialog();
    }
}
