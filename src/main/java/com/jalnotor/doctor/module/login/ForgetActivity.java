/*
 * Resets a password by phone number. The get-code button first asks the server whether the number
 * is registered, and only for a registered number does it start a 60-second countdown and ask the
 * presenter to send a code. isGetVerify is set true when that countdown starts and false again
 * when it finishes. Completing the reset needs it true, and passes phone, code and new password to
 * the presenter, whose success callback closes the screen. A KeyBoardHelper shifts the content
 * area by its top margin when the soft keyboard opens and restores it on close, and touching the
 * content area hides the keyboard.
 */
package com.jalnotor.doctor.module.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.service.set.ResultBean;
import com.jalnotor.doctor.presenter.login.LoginPresenter;
import com.jalnotor.doctor.presenter.login.LoginPresenterImp;
import com.jalnotor.doctor.utils.KeyBoardHelper;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.utils.Utils;
import com.jalnotor.doctor.widget.selector.ScreenUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetActivity extends BaseActivity implements LoginView {

    @BindView(R.id.tv_main_title)
    TextView mTitle;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.et_passwork_reset)
    EditText etPassworkReset;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.btn_verification)
    Button btnVerification;
    String TAG = "ForgetActivity";
    @BindView(R.id.sv_content)
    ScrollView scroll;
    /**
     * 是否已经点击获得验证码 默认未获取验证码
     */
    private boolean isGetVerify = false;
    private LoginPresenter loginPresenter;
    private ProgressDialog dialog;
    private CountDownTimer timer;
    private KeyBoardHelper boardHelper;
    private int screenHeight;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout bottom;
    @BindView(R.id.rl_content)
    RelativeLayout mRelative;
    private int bottomHeight;
    private View title;


    /**
     * screenHeight and title are both used by the keyboard-pop listener, so they need to be set
     * before the keyboard first opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenHeight = ScreenUtil.getInstance(this).getScreenHeight();

        title = findViewById(R.id.title);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding must happen before mTitle and the other bound views are used in the lines below.
        ButterKnife.bind(this);
        mTitle.setText("忘记密码");
        setScroll();
        // The presenter reports back through this activity's LoginView methods: showProgress,
        // hideProgress, success and showWarn.
        loginPresenter = new LoginPresenterImp(this);
    }

    private void setScroll() {

        boardHelper = new KeyBoardHelper(this);
        boardHelper.onCreate();
        boardHelper.setOnKeyBoardStatusChangeListener(onKeyBoardStatusChangeListener);
        // Posting defers the read until after layout, when getY and getHeight hold real values.
        // Their sum is the bottom edge of the bottom layout inside its parent.
        bottom.post(new Runnable() {
            @Override
            public void run() {

                bottomHeight = (int) (bottom.getY() + bottom.getHeight());
                Log.e(TAG, "run: " + bottomHeight);
            }
        });
        mRelative.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Giving the container focus pulls it away from the edit texts before the keyboard
                // is hidden.
                mRelative.setFocusable(true);
                mRelative.setFocusableInTouchMode(true);
                mRelative.requestFocus();
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etUsername.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so other handling of the event
                // still runs.
                return false;
            }
        });

    }

    private KeyBoardHelper.OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener = new KeyBoardHelper.
            OnKeyBoardStatusChangeListener() {


        @Override
        public void OnKeyBoardPop(int keyBoardheight) {
            //根据键盘高度上移内容区域
            int height = keyBoardheight;

            Log.e(TAG, title.getHeight() + "OnKeyBoardPop: " + screenHeight + "bottomHeight" + bottomHeight + "height" + height);
            // The shift is how far the bottom layout plus the keyboard and title overrun the
            // screen. For example, with screenHeight 1920, bottomHeight 1200, keyboard 800 and
            // title 150, the offset is 1920 − 2000 − 150 = −230. A negative top margin moves the
            // content up by 230 px.
            int offset = screenHeight - (bottomHeight + height) - title.getHeight();
            Log.e("ForgetActivity", "OnKeyBoardPop: " + offset);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRelative.getLayoutParams();
            lp.topMargin = offset;
            mRelative.setLayoutParams(lp);
        }

        @Override
        public void OnKeyBoardClose(int oldKeyBoardheight) {
            //键盘收起后恢复内容区域的位置
            if(bottom.getVisibility()!=View.VISIBLE){
                bottom.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRelative.getLayoutParams();
            // The layout params are reapplied only when a shift is still in place, which avoids a
            // needless relayout.
            if(lp.topMargin != 0){
                lp.topMargin = 0;
                mRelative.setLayoutParams(lp);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops onTick and onFinish from updating this screen's button
        // after it is destroyed.
        boardHelper.onDestory();
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick({R.id.tv_login_cancle, R.id.btn_verification, R.id.btn_complete})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_login_cancle:
                Utils.hideSoftKeyboard(etUsername, this);
                finish();
                break;
            case R.id.btn_verification:
                // Only emptiness is checked here. Whether the number is registered is decided by
                // the server in checkUser.
                String phone = etUsername.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showWarn("请输入手机号码");
                } else {
                    checkUser();
                }
                break;
            case R.id.btn_complete:
                Utils.hideSoftKeyboard(etUsername, this);
                String mobile = etUsername.getText().toString().trim();
                String psw = etPassworkReset.getText().toString().trim();
                String verifyCode = etVerification.getText().toString().trim();
                // The code must be typed and the 60-second window must still be open. The mobile
                // and password are passed to the presenter trimmed but otherwise as typed.
                if (TextUtils.isEmpty(verifyCode)) {
                    showWarn("请输入验证码");
                } else if (!isGetVerify) {
                    showWarn("验证码已失效，请重新获取验证码");
                } else {

                    loginPresenter.forgotPassword(mobile, verifyCode, psw);
                }
                break;
        }
    }


    @Override
    public void showProgress() {
        // An indeterminate dialog with an empty title. hideProgress dismisses it only if it exists
        // and is still showing.
        dialog = ProgressDialog.show(this, "", "获取验证码中，请稍后...", true);
    }

    @Override
    public void hideProgress() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void success(Object o) {
        ToastUtil.showToast(this, "找回密码成功");
        finish();
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(btnComplete, msg, Snackbar.LENGTH_SHORT).show();
    }

    public void checkUser() {
        //请求网络，查看是否已注册
        APIManager.sRetrofit.create(RequestApi.OtherAPI.class)
                .checkUser(etUsername.getText().toString(), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showWarn("网络错误，请重试");
                    }

                    @Override
                    public void onNext(ResultBean bean) {
                        // Code 0 means unregistered and code 1 means registered. Any other code
                        // shows the server's own message.
                        if (bean.getCode() == 0) {//您输入的账户未注册
                            showWarn("该账号还未注册");
                        } else if (bean.getCode() == 1) {
                            //已注册
                            isGetVerify = true;
                            btnVerification.setBackgroundResource(R.drawable.regist_btn_bg1);
                            // Disabling the button blocks a second request until the countdown
                            // ends.
                            btnVerification.setEnabled(false);
                            // The timer runs 60 000 ms and ticks every 1 000 ms. With 59 999 ms
                            // left, integer division shows "59S".
                            timer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    btnVerification.setText(millisUntilFinished / 1000 + "S");
                                }

                                @Override
                                public void onFinish() {
                                    btnVerification.setEnabled(true);
                                    btnVerification.setText("重新获取验证码");
                                    // Once the window closes a typed code is refused until a new
                                    // one is requested, and the button is re-enabled with a retry
                                    // label.
                                    isGetVerify = false;
                                    btnVerification.setBackgroundResource(R.drawable.regist_btn_bg);
                                }
                            }.start();
                            // The send-code request goes out only after the number is confirmed as
                            // registered and the countdown has started.
                            loginPresenter.sendCode(etUsername.getText().toString().trim());

                        } else {
                            showWarn(bean.getMsg());
                        }
                    }
                });
    }
}
