/*
 * Settings and help menu: it shows the app version, opens sub-screens and handles logout. The
 * gesture-password entry is labelled "set" or "update" depending on whether a gesture is stored
 * for the current userId. It is hidden unless the stored userType is 2. Logout goes through a
 * bottom confirmation dialog, then clears local state and leaves for the login screen. The
 * presenter's callbacks are empty, so the logout request's result is never acted on.
 */
package com.jalnotor.doctor.module.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.module.gesture.VerifyPasswordActivity;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.sqlite.DBManager;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.LoginUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.Utils;

public class HelpActivity extends BaseActivity implements MineView {
    @BindView(R.id.tv_versionName)
    TextView mTvVersionName;
    @BindView(R.id.setting_gesture_password_tv)
    TextView gesturePasswordTv;
    @BindView(R.id.setting_gesture_password)
    View gesturePasswordView;
    @BindView(R.id.setting_gesture_password_line)
    View gesturePasswordLine;
    private MinePresenter minePresenter;
    private Dialog dialog;
    private String token;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_help;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("设置与帮助");
        minePresenter = new MinePresenterImp(this);
        token = (String) SPUtils.get(this, "token", "");
        mTvVersionName.setText(Utils.getVersionName(this));

        initGesturePassword();
    }

    /**
     * If no userId is stored, the label keeps its layout text and the visibility check below still
     * runs.
     */
    private void initGesturePassword() {
        String userId = (String) SPUtils.get(this, "userId", "");
        if(!TextUtils.isEmpty(userId)) {
            String gesturePassword = DBManager.getInstance().getGesture(userId);
            if(TextUtils.isEmpty(gesturePassword)) {
                gesturePasswordTv.setText(R.string.set_gesture_password);
            } else {
                gesturePasswordTv.setText(R.string.update_gesture_password);
            }
        }

        // The stored userType defaults to 0 when missing, which hides the gesture row.
        int userType = (int) SPUtils.get(this,"userType",0);
        if(2 != userType) {
            gesturePasswordView.setVisibility(View.GONE);
            gesturePasswordLine.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_login_out, R.id.ll_passwork_reset, R.id.ll_statement,
            R.id.ll_help, R.id.ll_about_us, R.id.setting_gesture_password})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_login_out:
                dialog_out();
                break;
            case R.id.ll_passwork_reset:
                IntentUtil.gotoActivity(this, ResetActivity.class);

                break;
            case R.id.ll_statement:
                IntentUtil.gotoActivity(this, StatementActivity.class);

                break;
            case R.id.ll_help:
                IntentUtil.gotoActivity(this, HelpInfoActivity.class);

                break;
            case R.id.ll_about_us:
                IntentUtil.gotoActivity(this, AboutUsActivity.class);

                break;
            case R.id.setting_gesture_password:
                IntentUtil.gotoActivity(this, VerifyPasswordActivity.class);
                break;
        }
    }

    /**
     * The dialog is stored in a field so onDestroy can dismiss it if the activity finishes while
     * it is still showing.
     */
    private void dialog_out() {
        dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_out, null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Button cancle = (Button) v.findViewById(R.id.btn_cancle);
        Button commit = (Button) v.findViewById(R.id.btn_commit);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server logout is sent, but clean() runs at once without waiting for its
                // result.
                minePresenter.loginOut(token);
                //退出环信聊天
                clean();

            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its activity window after clean()
        // finishes this screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void loadData(Object t) {
    }

    @Override
    public void showWarn(String msg) {

    }

    private void clean(){
        // 清除退出后的sp数据
        LoginUtils.removeSP(this);
        // logout,not unbind device token
        EMClient.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        IntentUtil.gotoActivityAndFinish(this, LoginActivity.class);
    }
}
