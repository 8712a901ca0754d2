/*
 * Lock screen that asks the user to redraw their stored gesture pattern. Each finished pattern
 * from GestureLockView is compared with the value DBManager holds for the userId in SPUtils. A
 * match marks the app open and closes the screen after 500 ms; a miss shows an error and calls
 * reStart on the pattern view after 500 ms. The forget link leads to VerifyPasswordActivity.
 */
package com.jalnotor.doctor.module.gesture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.MyApplication;
import com.jalnotor.doctor.module.follow.BackgroundColorActivity;
import com.jalnotor.doctor.module.gesture.view.Drawl;
import com.jalnotor.doctor.module.gesture.view.GestureLockView;
import com.jalnotor.doctor.sqlite.DBManager;
import com.jalnotor.doctor.utils.SPUtils;

public class VerifyGestureActivity extends BackgroundColorActivity {

    @BindView(R.id.verify_gesture_frame_layout)
    FrameLayout gestureLayout;
    @BindView(R.id.verify_gesture_forget)
    View forgetView;
    @BindView(R.id.verify_gesture_tv)
    TextView textView;
    @BindView(R.id.verify_gesture_fingerprint)
    View fingerprintView;

    private GestureLockView mGestureLockView;


    @Override
    protected int getContentViewId() {
        return R.layout.act_verify_gesture;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VerifyGestureActivity.this, VerifyPasswordActivity.class);
                startActivity(intent);
            }
        });
        initFingerprint();
        initGesture();
    }

    private void initFingerprint() {
        // The fingerprint entry is always hidden, and no fingerprint handling runs in this
        // activity.
        fingerprintView.setVisibility(View.GONE);
    }

    @Override
    public boolean needVerifyGesture() {
        return false;
    }

    Handler handler = new Handler();

    private void initGesture() {
        mGestureLockView = new GestureLockView(this, new Drawl.GestureCallBack() {
            @Override
            public void checkedSuccess(String password) {
                // Stays null when no userId is stored or getGesture returns null;
                // password.equals(null) is then false, so every draw takes the failure branch.
                String gesturePassword = null;
                String id= (String) SPUtils.get(VerifyGestureActivity.this,"userId","");
                if (!TextUtils.isEmpty(id)) {
                    gesturePassword = DBManager.getInstance().getGesture(id);
                }
                if (password.equals(gesturePassword)) {
                    // Success is delayed 500 ms, keeping the completed pattern on screen before
                    // the activity finishes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.getInstance().setIsAppOpen();
                            finish();
                        }
                    }, 500L);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_EF3332));
                    textView.setText("手势密码不正确，请重试!");
                    mGestureLockView.showFail();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGestureLockView.reStart();
                        }
                    }, 500L);
                }
            }
        });
        mGestureLockView.setParentView(gestureLayout);
    }

    @Override
    protected int getTitleBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation, so returning here from
        // VerifyPasswordActivity or elsewhere closes the lock screen once isOpenAgain() reports
        // true.
        if (MyApplication.getInstance().isOpenAgain()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow all keys so the lock screen cannot be dismissed without verifying
        return true;
    }
}
