/*
 * Drives the login screen: the user enters a mobile number and password, and loginClick passes
 * them with a device UUID to LoginPresenterImp, which reports back through the LoginView
 * callbacks. On success the response is stored, the chat client logs out and logs back in with the
 * returned user id, and the screen routes on approveStatus. init prefills the last stored number,
 * jumps to MainActivity when a stored approveStatus is 4, and finishes every activity the
 * application tracks. A KeyBoardHelper listener shifts the content container by a top margin while
 * the soft keyboard is open and resets it when the keyboard closes.
 */
package com.jalnotor.doctor.module.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.app.MyApplication;
import com.jalnotor.doctor.bean.login.LoginBean;
import com.jalnotor.doctor.huanxin.DemoHelper;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.presenter.login.LoginPresenter;
import com.jalnotor.doctor.presenter.login.LoginPresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.KeyBoardHelper;
import com.jalnotor.doctor.utils.LoginUtils;
import com.jalnotor.doctor.utils.MD5Util;
import com.jalnotor.doctor.utils.PhoneUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.Utils;
import com.jalnotor.doctor.widget.selector.ScreenUtil;

import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements LoginView {
    private static final String TAG = "LoginActivity";

    @BindView(R.id.et_passwork)
    EditText password;
    @BindView(R.id.et_username)
    EditText mobile;

    @BindView(R.id.iv_mobile_close)
    ImageView mClearMobile;
    @BindView(R.id.iv_password_close)
    ImageView mClearPassword;
    @BindView(R.id.tv_main_title)
    TextView mTitle;
    @BindView(R.id.rl_content)
    RelativeLayout mRelative;
    @BindView(R.id.sv_content)
    ScrollView scroll;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout bottom;

    /**
     * Set in init; hideKeyboard dereferences it, so a login, cancel, forget or register click only
     * works after init has run.
     */
    protected InputMethodManager inputManager;

    private LoginPresenter loginPresenter;
    private ProgressDialog dialog;

    private EditText mEdittext;
    /**
     * Shows the mobile clear icon only while the mobile field has text. It is attached in init, so
     * setting the stored number there also fires it.
     */
    private TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (TextUtils.isEmpty(charSequence)) {
                mClearMobile.setVisibility(View.GONE);
            } else {
                mClearMobile.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * Applies the same rule to the password field and its clear icon.
     */
    private TextWatcher mTextChangeListener1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (TextUtils.isEmpty(charSequence)) {
                mClearPassword.setVisibility(View.GONE);
            } else {
                mClearPassword.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Looked up in onCreate and read in OnKeyBoardPop, so it must exist in this layout by the time
     * the keyboard opens.
     */
    private View title;

    private int screenHeight = 0;//屏幕高度
    /**
     * Stays 0 until the Runnable posted in setScroll runs after layout.
     */
    private int bottomHeight = 0;//底部栏的高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = findViewById(R.id.title);
        screenHeight = ScreenUtil.getInstance(this).getScreenHeight();
    }

    /**
     * Hides the keyboard for whichever view has focus. It does nothing when no view is focused or
     * when the window's softInputMode equals SOFT_INPUT_STATE_HIDDEN.
     */
    protected void hideKeyboard() { //隐藏键盘
        if ((getWindow().getAttributes().softInputMode) != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * One handler for six views, wired by the binding class; it dispatches on the clicked view's
     * id.
     */
    @OnClick({R.id.btn_login, R.id.tv_login_forget, R.id.tv_login_cancle, R.id.tv_register, R.id.iv_mobile_close, R.id.iv_password_close})
    public void loginClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:

                hideKeyboard();
                // Both fields are trimmed before sending, so a password of only spaces arrives
                // empty; the leading 1 is passed to the presenter unchanged.
                String phone = mobile.getText().toString().trim();
                String psw = password.getText().toString().trim();
                loginPresenter.login(1, phone, psw,getUUID());
                break;
            case R.id.tv_login_cancle:
                hideKeyboard();
                // Clears stored login data before closing, the same as the back key in onKeyDown.
                LoginUtils.removeSP(this);
                finish();
                break;
            case R.id.tv_login_forget:
                hideKeyboard();
                IntentUtil.gotoActivity(this, ForgetActivity.class);
                break;
            case R.id.tv_register:
                hideKeyboard();
                IntentUtil.gotoActivity(this, RegisterActivity.class);
                break;
            case R.id.iv_mobile_close:
                // Clearing the text fires the watcher, which hides the clear icon again.
                mobile.setText("");
                break;
            case R.id.iv_password_close:
                password.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Back clears stored login data, finishes, and returns false, so the key is reported as not
     * handled. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue;
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 表示按返回键
            LoginUtils.removeSP(this);
            finish();
            returnValue = false;
        } else {// 如果不是返回键,分发事件
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    @Override
    public void showProgress() {
        // Indeterminate dialog; the reference is kept so hideProgress can dismiss it.
        dialog = ProgressDialog.show(this, "", "登录中，请稍后...", true);
    }

    @Override
    public void hideProgress() {
        // Null check covers hideProgress running before any dialog was shown.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The presenter passes a LoginBean; the cast fails on any other type. Old stored login data is
     * removed first, then the trimmed number is saved under mobileNum, which init reads to prefill
     * the field.
     */
    @Override
    public void success(Object o) {
        LoginUtils.removeSP(this);
        final String phone = mobile.getText().toString().trim();
        SPUtils.put(this, "mobileNum", phone);
        final LoginBean loginBean = (LoginBean) o;
        LoginUtils.saveLoginInfo(this, loginBean);


        // After the app is marked open, the chat client logs out of any earlier session and logs
        // in with the user id as account and the MD5 of that id as password. The progress dialog
        // stays up until that login's callback hides it.
        MyApplication.getInstance().setIsAppOpen();

        // 退出登录
        EMClient.getInstance().logout(true);

        Log.e(TAG, "success: "+loginBean.getUserId() );

        Log.e(TAG, "success: "+loginBean.getUserId() );

        //登录
        EMClient.getInstance().login(loginBean.getUserId(), MD5Util.md5(loginBean.getUserId()), new EMCallBack() {


            // Runs once the chat login succeeds. It loads local groups and conversations, resets
            // the contact cache, and then routes by approveStatus.
            @Override
            public void onSuccess() {
                // ** manually load all local groups and conversations
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                EaseUser user = new EaseUser(loginBean.getUserId());
                user.setAvatar(Utils.getMinImgString(loginBean.getAvatarUrl()));
                user.setNickname(loginBean.getRealName());
                // Clearing before saving leaves the contact cache holding only the logged-in user,
                // with the avatar URL reduced by Utils.getMinImgString.
                DemoHelper.getInstance().getContactList().clear();
                DemoHelper.getInstance().saveContact(user);
                Log.d("main", "登录聊天服务器成功！");
                hideProgress();
                // approveStatus 0 opens BaseInfoActivity, 4 opens MainActivity and finishes this
                // screen, and any other value opens ReviewActivity.
                if (loginBean.getApproveStatus() == 0) {
                    IntentUtil.gotoActivity(LoginActivity.this, BaseInfoActivity.class);
                } else if (loginBean.getApproveStatus() == 4) {
                    IntentUtil.gotoActivityAndFinish(LoginActivity.this, MainActivity.class);
                } else {
                    IntentUtil.gotoActivity(LoginActivity.this, ReviewActivity.class);
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // Hides the dialog, then warns. Code 204 gets the not-registered message; every
                // other code gets the generic chat-server failure message.
                hideProgress();
                Log.e("code", "code=" + code + message);
                if (code == 204) {
                    showWarn("该账号未注册,请注册后登陆");
                } else {
                    showWarn("登录聊天服务器失败");
                }
            }
        });

    }


    @Override
    public void showWarn(String msg) {
        // Anchored to the mobile field so the Snackbar attaches to this screen's view hierarchy.
        Snackbar.make(mobile, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Device identifier sent with each login request.
     */
    private String getUUID() {
        return PhoneUtils.getPhoneUUID(this);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_login2;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mobile.addTextChangedListener(mTextChangeListener);
        password.addTextChangedListener(mTextChangeListener1);
        mTitle.setText("登录");
         // Prefills the number saved in success. The watchers are added just above, so this also
         // shows the mobile clear icon when a number was stored.
         mobile.setText((String) SPUtils.get(this, "mobileNum", ""));
        // A stored approveStatus of 4 goes straight to MainActivity. init keeps running
        // afterwards, so the presenter, activity cleanup and keyboard handling are still set up.
        if ((int) SPUtils.get(LoginActivity.this,"approveStatus",0) == 4) {
            IntentUtil.gotoActivityAndFinish(LoginActivity.this, MainActivity.class);
        }
        loginPresenter = new LoginPresenterImp(this);
        /**
         * 关闭所有Activity
         */

        List<Activity> list = MyApplication.getInstance().getAllActivity();

        // Walks the tracked activities from last to first, finishing each, then empties the list.
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
        list.clear();


        setScroll();

    }


    private KeyBoardHelper boardHelper;

    /**
     * Registers the keyboard listener and measures the bottom bar after layout. It also makes
     * touches on the content area pull focus from the fields and close the keyboard.
     */
    private void setScroll() {
        /**
         * 监听软键盘弹出和关闭
         */
        boardHelper = new KeyBoardHelper(this);
        boardHelper.onCreate();
        boardHelper.setOnKeyBoardStatusChangeListener(onKeyBoardStatusChangeListener);

        /**
         * 测量底部高度
         */
        bottom.post(new Runnable() {
            @Override
            public void run() {
                // post defers the read until the bar is laid out. getY plus height is the bar's
                // bottom edge, truncated to int; for example, Y 1400.6 and height 100 give 1500.
                bottomHeight = (int) (bottom.getY() + bottom.getHeight());
            }
        });

        /**
         * 触摸内容区域时收起键盘
         */
        mRelative.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Making the container focusable and requesting focus takes focus from the
                // EditTexts. Returning false lets the touch continue to be handled normally.
                mRelative.setFocusable(true);
                mRelative.setFocusableInTouchMode(true);
                mRelative.requestFocus();
                InputMethodManager imm = (InputMethodManager) LoginActivity.this.getSystemService(LoginActivity.this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mobile.getWindowToken(), 0);
                return false;
            }
        });

    }

    class MyOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.et_passwork:
                    mEdittext = password;
                    break;
                case R.id.et_username:
                    mEdittext = mobile;
                    break;
            }
            return false;
        }
    }
    /**
     * 软键盘打开关闭监听事件
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {

        // Sets the content's top margin to what is left of the screen after the bar's bottom edge,
        // the keyboard and the title. Example: screenHeight 1920, bottomHeight 1500, keyboard 800
        // and title 150 give b = 2300 and i = 1920 - 2300 - 150 = -530, which shifts the content
        // up 530 px.
        @Override
        public void OnKeyBoardPop(int keyBoardheight) {
            int b = bottomHeight + keyBoardheight;

            int i = screenHeight - b - title.getHeight();

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRelative.getLayoutParams();
            lp.topMargin = i;
            mRelative.setLayoutParams(lp);

        }

        @Override
        public void OnKeyBoardClose(int oldKeyBoardheight) {
            // Makes the bottom bar visible again and restores a top margin of 0, skipping the
            // layout update when the margin is already 0.
            if (bottom.getVisibility() != View.VISIBLE)
                bottom.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRelative.getLayoutParams();

            if (lp.topMargin != 0) {
                lp.topMargin = 0;
                mRelative.setLayoutParams(lp);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the KeyBoardHelper created in setScroll.
        super.onDestroy();
        boardHelper.onDestory();
    }

    @Override
    public boolean needVerifyGesture() {
        return false;
    }
}
