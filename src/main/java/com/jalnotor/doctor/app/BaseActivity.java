/*
 * Base activity that nests each subclass layout in a shared frame with a title bar, binds its
 * views with ButterKnife and then calls init. It registers itself with MyApplication while alive.
 * On each resume it can open gesture verification, and it offers a loading dialog and a permission
 * helper that runs a callback once every requested permission is granted. Subclasses must call
 * super in onCreate before using any bound view, because binding happens there after the layout is
 * inflated.
 */
package com.jalnotor.doctor.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.module.gesture.VerifyGestureActivity;
import com.jalnotor.doctor.sqlite.DBManager;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Activity 基类：标题栏（调用 setActivityTitle 时显示）、ButterKnife 绑定、加载框、运行时权限
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSION = 100;

    private View mTitleBar;
    private TextView mTitleText;
    private ProgressDialog mLoadingDialog;
    private Runnable mPermissionGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // The subclass layout is inflated into base_content, so its ids are in the activity's view
        // tree before ButterKnife binds.
        LayoutInflater.from(this).inflate(getContentViewId(), (ViewGroup) findViewById(R.id.base_content));
        mTitleBar = findViewById(R.id.base_title_bar);
        mTitleBar.setBackgroundColor(getTitleBarColor());
        mTitleText = (TextView) findViewById(R.id.base_title_text);
        findViewById(R.id.base_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ButterKnife.bind(this);
        // Called after binding, so init can use the subclass's bound fields.
        init(savedInstanceState);
        MyApplication.getInstance().getAllActivity().add(this);
    }

    /**
     * 本次启动尚未验证、且当前用户设置过手势密码时，先验证手势密码
     */
    @Override
    protected void onResume() {
        super.onResume();
        String userId = (String) SPUtils.get(this, "userId", "");
        // Verification runs only if the subclass allows it, this launch has not yet been marked
        // open in MyApplication, a user id is stored, and the database holds a gesture for that
        // user.
        if (needVerifyGesture() && !MyApplication.getInstance().isOpenAgain() && !TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(DBManager.getInstance().getGesture(userId))) {
            startActivity(new Intent(this, VerifyGestureActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().getAllActivity().remove(this);
        // Dismissing the dialog while the activity is destroyed keeps it from being left attached
        // to a window that is going away.
        hideLoadingDialog();
    }

    /**
     * 页面布局
     */
    protected abstract int getContentViewId();

    /**
     * 绑定控件后的初始化
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 是否需要手势密码验证
     */
    public boolean needVerifyGesture() {
        return true;
    }

    protected int getTitleBarColor() {
        return ContextCompat.getColor(this, R.color.colorPrimary);
    }

    public void setActivityTitle(String title) {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleText.setText(title);
    }

    public String getToken() {
        return (String) SPUtils.get(this, "token", "");
    }

    public void showLoadingDialog() {
        // The dialog is created once on first use and then reused, so repeated calls only show it
        // again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 申请权限，全部授予后执行 granted
     */
    public void perform(String[] permissions, Runnable granted) {
        // Only the permissions not yet granted are requested; if none remain, granted runs at once
        // on the calling thread.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            granted.run();
        } else {
            // Only one pending callback is kept, so a second request made before the result
            // arrives replaces the first.
            mPermissionGranted = granted;
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || mPermissionGranted == null) {
            return;
        }
        // An empty result array means the request was cancelled, so neither the callback nor the
        // toast runs.
        if (grantResults.length == 0) {
            return;
        }
        // A single denial is enough to show the toast and drop the callback for this result.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast(this, "权限被拒绝，无法使用该功能");
                return;
            }
        }
        mPermissionGranted.run();
    }
}
