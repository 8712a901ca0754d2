/*
 * Registration screen: the user enters a phone number, a verification code and a password and
 * submits them through a LoginPresenter, which answers through the LoginView callbacks below.
 * Asking for a code runs checkUser, a direct RxJava server call. A code-0 reply sets isGetVerify,
 * starts a 60-second countdown on the code button and asks the presenter to send the code. The
 * complete button submits only while that flag is set, and showWarn re-enables it after any
 * warning. A keyboard listener shifts the form's top margin so the bottom layout stays above the
 * soft keyboard.
 */
package com.jalnotor.doctor.module.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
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
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.KeyBoardHelper;
import com.jalnotor.doctor.utils.PhoneUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.Utils;
import com.jalnotor.doctor.widget.selector.ScreenUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册账号
 */

public class RegisterActivity extends BaseActivity implements LoginView {

    @BindView(R.id.tv_main_title)
    TextView mTitle;
    @BindView(R.id.et_username)
    EditText etUsername;        //账号
    @BindView(R.id.et_verification)
    EditText etVerification;    //验证码
    @BindView(R.id.et_passwork_reset)
    EditText etPassworkReset;   //密码
    @BindView(R.id.btn_verification)
    Button btnVerification;     //获取验证码
    @BindView(R.id.btn_complete)
    Button btnComplete;         //完成
    /**
     * Title bar view, looked up by id in onCreate; its height is subtracted when the keyboard
     * offset is computed.
     */
    private View title;
    /**
     * Verification-code countdown; kept in a field so onDestroy can cancel it and stop its
     * callbacks touching views after the screen is gone.
     */
    private CountDownTimer timer;
    /**
     * True from a code-0 checkUser reply until the 60-second countdown finishes; the complete
     * button refuses to register while it is false.
     */
    private boolean isGetVerify;

    private LoginPresenter loginPresenter;
    private ProgressDialog dialog;
    /**
     * Full screen height from ScreenUtil, read once in onCreate and used by OnKeyBoardPop.
     */
    private int screenHeight;
    @BindView(R.id.rl_content)
    RelativeLayout mRelative;
    /**
     * Y position of the bottom edge of the bottom layout, measured after layout in setScroll;
     * stays 0 until that posted runnable has run.
     */
    private int bottomHeight;
    private KeyBoardHelper boardHelper;
    @BindView(R.id.sv_content)
    ScrollView scroll;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout bottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = findViewById(R.id.title);
        screenHeight = ScreenUtil.getInstance(this).getScreenHeight();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mTitle.setText("注册");
        setScroll();
        loginPresenter = new LoginPresenterImp(this);
    }

    /**
     * Wires up keyboard handling: the helper reports keyboard open and close to the listener
     * field, and touching the content area hides the keyboard.
     */
    private void setScroll() {
        boardHelper = new KeyBoardHelper(this);
        boardHelper.onCreate();
        boardHelper.setOnKeyBoardStatusChangeListener(onKeyBoardStatusChangeListener);

        // Posted so the measurement runs after layout; before layout getY and getHeight would both
        // be 0.
        bottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = (int) (bottom.getY() + bottom.getHeight());
            }
        });

        mRelative.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Making the container focusable and giving it focus pulls focus away from the
                // text fields before the keyboard is hidden.
                mRelative.setFocusable(true);
                mRelative.setFocusableInTouchMode(true);
                mRelative.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etUsername.getWindowToken(), 0);

                // Returning false leaves the touch unconsumed, so normal touch handling carries
                // on.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        boardHelper.onDestory();
        // Null until a code has been requested, hence the check.
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick({R.id.tv_login_cancle, R.id.btn_verification, R.id.btn_complete})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_login_cancle:
                Utils.hideSoftKeyboard(etUsername, this);
                IntentUtil.gotoActivityAndFinish(this, LoginActivity.class);
                break;
            // Only an empty phone field is rejected here; any other answer comes from the
            // checkUser server call.
            case R.id.btn_verification:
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
                // A missing code is reported first; an expired code (isGetVerify false after the
                // 60 s countdown) is reported only when a code was typed.
                if (TextUtils.isEmpty(verifyCode)) {
                    showWarn("请输入验证码");
                } else {
                    if (!isGetVerify) {
                        showWarn("验证码已失效，请重新获取验证码");
                    } else {
                        // Disabled to block repeat taps while the request runs; showWarn turns it
                        // back on.
                        btnComplete.setEnabled(false);
                        //注册
                        loginPresenter.register(mobile, psw, verifyCode, 1, getUUID(), 1);
                    }
                }
                break;
        }
    }

    private String getUUID() {
        return PhoneUtils.getPhoneUUID(this);
    }

    @Override
    public void showProgress() {
        // A fresh dialog is built on each call and kept in the field so hideProgress works on the
        // same instance.
        dialog = new ProgressDialog(this);
        show(dialog, "注册中···");
    }

    @Override
    public void hideProgress() {
        hide(dialog, "注册完成，请重新登录");
    }

    /**
     * Stores the entered number under "mobileNum" in SPUtils, then replaces this screen with
     * LoginActivity.
     */
    @Override
    public void success(Object o) {
        //注册成功，跳转登录
        SPUtils.put(this, "mobileNum", etUsername.getText().toString());
        IntentUtil.gotoActivityAndFinish(this, LoginActivity.class);
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(btnComplete, msg, Snackbar.LENGTH_SHORT).show();
        // Every warning re-enables the complete button, undoing the disable done before a register
        // call.
        btnComplete.setEnabled(true);
    }

    /**
     * 显示
     *
     * @param progressDialog
     * @param msg
     */
    private void show(final ProgressDialog progressDialog, String msg) {
        // Cancelable, so the user can dismiss the dialog before the timer does.
        progressDialog.setCancelable(true);//设置可以取消
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);

        // A local timer, separate from the verification countdown field: it closes the dialog 20
        // seconds after setup whatever the request's outcome.
        CountDownTimer timer = new CountDownTimer(20 * 1000, 1000) {//倒计时
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        };
        timer.start();
    }

    /**
     * 消失
     *
     * @param progressDialog
     * @param msg
     */
    private void hide(final ProgressDialog progressDialog, String msg) {
        // Acts only when the dialog is on screen: it swaps in the completion message, removes the
        // spinner drawable and closes the dialog 2 seconds later.
        if (progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
            progressDialog.setIndeterminateDrawable(null);

            CountDownTimer timer = new CountDownTimer(2 * 1000, 1000) {//倒计时
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            };
            timer.start();
        }
    }

    /**
     * Checks the entered number against the server with type "1", on a new thread, and delivers
     * the result on the main thread so the reply can update views directly.
     */
    public void checkUser() {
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
                        // Any failure of the request, including a network failure, ends here with
                        // a retry message; isGetVerify is not changed.
                        showWarn("网络错误，请重试");
                    }

                    @Override
                    public void onNext(ResultBean bean) {
                        // Code 0 is the only reply that starts the countdown and the send; any
                        // other code shows the server's message through showWarn.
                        if (bean.getCode() == 0) {
                            isGetVerify = true;
                            btnVerification.setBackgroundResource(R.drawable.regist_btn_bg1);
                            // Disabled for the whole countdown so a second code cannot be
                            // requested until onFinish re-enables it.
                            btnVerification.setEnabled(false);
                            timer = new CountDownTimer(60 * 1000, 1000) {
                                // Whole seconds left by integer division, e.g. 59400 ms becomes
                                // "59S".
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    //剩余倒数秒数，每秒执行一次
                                    btnVerification.setText(millisUntilFinished / 1000 + "S");
                                }

                                @Override
                                public void onFinish() {
                                    //倒数完成，回调
                                    btnVerification.setEnabled(true);
                                    btnVerification.setText("重新获取验证码");
                                    // Ends the code's validity, so completing now shows the "get a
                                    // new code" warning.
                                    isGetVerify = false;
                                    btnVerification.setBackgroundResource(R.drawable.regist_btn_bg);
                                }
                            }.start();
                            //开始发送
                            loginPresenter.sendCode(etUsername.getText().toString().trim());
                        } else {
                            //显示提示
                            showWarn(bean.getMsg().toString());
                        }
                    }
                });
    }

    /**
     * Moves the content container by its top margin when the soft keyboard opens or closes.
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void OnKeyBoardPop(int keyBoardheight) {
            int height = keyBoardheight;
            // Example: screen 1920, bottom edge 1500, keyboard 800, title 150 gives 1920 - 2300 -
            // 150 = -530, so the form is lifted by 530 px.
            int offset = (int) (screenHeight - (bottomHeight + height) - title.getHeight());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRelative.getLayoutParams();
            // A negative top margin moves the container up; a positive result pushes it down.
            lp.topMargin = offset;
            mRelative.setLayoutParams(lp);
        }

        @Override
        public void OnKeyBoardClose(int oldKeyBoardheight) {
            // Makes the bottom layout visible again if it is hidden.
            if (bottom.getVisibility() != View.VISIBLE) {
                bottom.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRelative.getLayoutParams();
            // The layout params are reapplied only when the margin actually changes, which avoids
            // a needless relayout.
            if (lp.topMargin != 0) {
                lp.topMargin = 0;
                mRelative.setLayoutParams(lp);
            }
        }
    };
}
