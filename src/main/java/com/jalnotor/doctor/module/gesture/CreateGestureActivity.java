/*
 * Lets the signed-in user set a gesture lock pattern by drawing it twice. GestureLockView,
 * attached to the frame layout, reports each finished pattern as a string to the callback, and the
 * gesturePassword field carries the first accepted draw between the two attempts. A matching
 * second draw is stored through DBManager under the userId read from SPUtils, after which the
 * screen closes; a mismatch clears the first draw so the user starts over.
 */
package com.jalnotor.doctor.module.gesture;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.module.follow.BackgroundColorActivity;
import com.jalnotor.doctor.module.gesture.view.Drawl;
import com.jalnotor.doctor.module.gesture.view.GestureLockView;
import com.jalnotor.doctor.sqlite.DBManager;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

public class CreateGestureActivity extends BackgroundColorActivity {

    @BindView(R.id.create_gesture_frame_layout)
    FrameLayout gestureLayout;
    @BindView(R.id.create_gesture_tv)
    TextView textView;
    @BindView(R.id.activity_header2_back)
    View backView;
    @BindView(R.id.activity_header2_title)
    TextView titleTv;

    /**
     * Empty or null means the next draw is a first attempt; once set, it holds the first pattern
     * until the second draw is compared against it.
     */
    private String gesturePassword;
    private GestureLockView mGestureLockView;


    @Override
    protected int getContentViewId() {
        return R.layout.act_create_gesture;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("创建手势密码");
        textView.setText("请设置手势密码");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initGesture();
    }

    /**
     * Created on the activity's thread, it runs the delayed reStart calls there, keeping the
     * previous state visible for 500 ms first.
     */
    Handler handler = new Handler();

    private void initGesture() {
        mGestureLockView = new GestureLockView(this, new Drawl.GestureCallBack() {
            @Override
            public void checkedSuccess(String password) {
                if (TextUtils.isEmpty(gesturePassword)) {
                    // A pattern string shorter than three characters is rejected: length 2 fails
                    // while length 3 is kept. gesturePassword stays unset, so the next draw is
                    // again a first attempt.
                    if (password.length()<3){
                        textView.setTextColor(getResources().getColor(R.color.color_EF3332));
                        textView.setText("手势密码太短");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mGestureLockView.reStart();
                            }
                        }, 500L);
                    }else {
                        textView.setText("请再次输入");
                        textView.setTextColor(getResources().getColor(R.color.tv_color));
                        gesturePassword = password;

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mGestureLockView.reStart();
                            }
                        }, 500L);
                    }

                } else if (gesturePassword.equals(password)) {
                    // With no stored userId nothing is saved and the screen stays open;
                    // gesturePassword remains set, so the next draw is again compared against it.
                    String id= (String) SPUtils.get(CreateGestureActivity.this,"userId","");
                    if (!TextUtils.isEmpty(id)) {
                        DBManager.getInstance().insertOrUpdateGesture(id,password);
                        ToastUtil.showToast(CreateGestureActivity.this, "设置成功");
                        finish();
                    }
                } else {
                    // Clearing the first draw before reStart makes the next pattern count as a
                    // fresh first attempt.
                    gesturePassword = null;
                    textView.setTextColor(getResources().getColor(R.color.color_EF3332));
                    textView.setText("两次输入不一致，请重新设置");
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
}
