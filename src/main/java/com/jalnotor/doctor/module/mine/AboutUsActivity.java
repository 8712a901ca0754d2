/*
 * Shows the About screen. The version name is filled in at once from Utils, and the about text is
 * fetched from the server with the argument "1". The request runs on a new thread and its reply is
 * handled on the main thread. A network error shows a toast, a code other than 1 shows the
 * server's message, and code 1 writes the result as text.
 */
package com.jalnotor.doctor.module.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.MineAPI;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.utils.Utils;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_about_us)
    TextView mTvAboutUs;
    @BindView(R.id.tv_versionName)
    TextView mTvVersionName;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("关于我们");
        // The version name is set before the request is sent, so it still shows when the request
        // fails.
        mTvVersionName.setText(Utils.getVersionName(this));
        APIManager.sRetrofit.create(MineAPI.class)
                .getAboutUs("1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showNetworkError(AboutUsActivity.this);
                    }

                    @Override
                    public void onNext(Root root) {
                        // Only code 1 counts as success here. Any other code leaves the about text
                        // empty and shows the server's message instead.
                        if (root.getCode() == 1) {
                            mTvAboutUs.setText(String.valueOf(root.getResult()));
                        } else {
                            ToastUtil.showToast(AboutUsActivity.this, root.getMsg());
                        }
                    }
                });
    }
}
