/*
 * Hosts the six bottom tabs as fragments in one container and keeps the unread total shown on the
 * service tab. A change on the RadioGroup maps the button id to a tag through getTabTag. showTab
 * then hides every fragment the manager holds, and either shows the one already added under that
 * tag or adds a new one built by createTab. The follow-up tab resolves to one of two tags,
 * depending on whether a gesture password is stored for the current user, which is why onResume
 * runs showTab again for it. Other screens report counts through setMsgNum and setSystemMsgNum,
 * whose sum drives the badge.
 */
package com.jalnotor.doctor.module.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.service.VersionCheckBean;
import com.jalnotor.doctor.config.StringConfig;
import com.jalnotor.doctor.module.academic.MainAcademicFragment;
import com.jalnotor.doctor.module.cicle.MainCicleFragment;
import com.jalnotor.doctor.module.follow.MainFollowUpFragment;
import com.jalnotor.doctor.module.gesture.NoGestureFragment;
import com.jalnotor.doctor.module.mine.MainMineFragment;
import com.jalnotor.doctor.module.patient.MainPatientFragment;
import com.jalnotor.doctor.module.service.MainServiceFragment;
import com.jalnotor.doctor.sqlite.DBManager;
import com.jalnotor.doctor.utils.SPUtils;

import butterknife.BindView;
import cn.tornerio.libs.update.UpdateManager;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页：底部标签切换服务、随访、患者、学术、圈子、我的，服务标签上显示未读消息
 */
public class MainActivity extends BaseActivity implements UpdateManager.UpdateInterface {

    @BindView(R.id.rg_main_tab)
    RadioGroup mTabGroup;
    @BindView(R.id.tv_msg_num)
    TextView mMsgNum;
    @BindView(R.id.iv_msg_hint)
    View mMsgHint;

    /**
     * Patient-list part of the badge. Each setter overwrites only its own part, and showMsgNum
     * adds the two parts back together.
     */
    private int msgNum;
    private int systemMsgNum;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(getTabTag(checkedId));
            }
        });
        // Checking the service button fires the listener set just above, so the first tab appears
        // through the same showTab path as a tap. The listener must be set before this call.
        mTabGroup.check(R.id.rb_main_service);
        checkVersion();
    }

    /**
     * 从设置手势密码返回时，随访标签换成随访首页
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The tag is worked out again here. Once a gesture is saved, showTab finds no fragment
        // under the follow-up tag, creates MainFollowUpFragment and hides the NoGestureFragment,
        // which stays added but out of sight.
        if (mTabGroup.getCheckedRadioButtonId() == R.id.rb_main_follow_up) {
            showTab(getTabTag(R.id.rb_main_follow_up));
        }
    }

    /**
     * Supplies the activity to UpdateManager through UpdateInterface.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * 检查更新，一天最多一次
     */
    private void checkVersion() {
        final UpdateManager updateManager = new UpdateManager(this);
        // No request is made while a download is already running, or when UpdateManager says the
        // check is not due yet.
        if (updateManager.checkOnDownload() || !updateManager.isOnUpdateTime()) {
            return;
        }
        // The argument 1 is passed as it stands. The request runs on an io thread and the reply is
        // handled on the main thread. onError is empty, so a failed check leaves the screen
        // unchanged.
        APIManager.sRetrofit.create(RequestApi.OtherAPI.class).checkVersion(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VersionCheckBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(VersionCheckBean bean) {
                        // Only code 1 hands the version code, app name, download url, size and
                        // icon to UpdateManager. The final false is passed as it stands.
                        if (bean.getCode() == 1) {
                            VersionCheckBean.ResultBean result = bean.getResult();
                            updateManager.gotVersionsInfo(result.getVersionCode(), getString(R.string.app_name),
                                    result.getUrl(), result.getSize(), R.drawable.download, false);
                        }
                    }
                });
    }

    /**
     * Turns a checked button id into a fragment tag. Any id not listed, rb_main_service included,
     * falls through to the service tag.
     */
    private String getTabTag(int checkedId) {
        switch (checkedId) {
            case R.id.rb_main_follow_up:
                // 设置过手势密码才显示随访首页，否则先引导设置
                String userId = (String) SPUtils.get(this, "userId", "");
                // TextUtils.isEmpty treats both null and "" as no gesture, and either case picks
                // the guide tag. The user id is read through SPUtils with "" as its default.
                return TextUtils.isEmpty(DBManager.getInstance().getGesture(userId))
                        ? StringConfig.FOLLOW_UP_NO_GRESTRUE_FRAGMENT : StringConfig.FOLLOW_UP_FRAGMENT;
            case R.id.rb_main_patient:
                return StringConfig.PATIENT_FRAGMENT;
            case R.id.rb_main_academic:
                return StringConfig.ACADEMIC_FRAGMENT;
            case R.id.rb_main_cicle:
                return StringConfig.CICLE_FRAGMENT;
            case R.id.rb_main_mine:
                return StringConfig.MINE_FRAGMENT;
            default:
                return StringConfig.SERVICE_FRAGMENT;
        }
    }

    /**
     * 显示标签页，未创建的先创建
     */
    private void showTab(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every fragment is hidden first, so only the chosen tab is left visible once the
        // transaction commits.
        for (Fragment f : fm.getFragments()) {
            ft.hide(f);
        }
        // Fragments are looked up by tag, so each tab's fragment is built once and then kept,
        // hidden, with its state between switches.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            ft.show(fragment);
        } else {
            fragment = createTab(tag);
            // createTab returns null for a tag it does not know. In that case nothing is added and
            // every tab stays hidden.
            if (fragment != null) {
                ft.add(R.id.main_container, fragment, tag);
            }
        }
        ft.commit();
        // RadioGroup.check() reports the change twice: the second call must find this tab added
        fm.executePendingTransactions();
    }

    /**
     * Builds a new fragment for a tag that getTabTag produces. The two follow-up tags get
     * different classes.
     */
    private Fragment createTab(String tag) {
        switch (tag) {
            case StringConfig.ACADEMIC_FRAGMENT:
                return new MainAcademicFragment();
            case StringConfig.SERVICE_FRAGMENT:
                return new MainServiceFragment();
            case StringConfig.PATIENT_FRAGMENT:
                return new MainPatientFragment();
            case StringConfig.CICLE_FRAGMENT:
                return new MainCicleFragment();
            case StringConfig.FOLLOW_UP_FRAGMENT:
                return new MainFollowUpFragment();
            case StringConfig.FOLLOW_UP_NO_GRESTRUE_FRAGMENT:
                return new NoGestureFragment();
            case StringConfig.MINE_FRAGMENT:
                return new MainMineFragment();
            default:
                return null;
        }
    }

    /**
     * 是否有新的系统消息
     */
    public void setMsgHint(boolean isVisible) {
        mMsgHint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setSystemMsgNum(int num) {
        systemMsgNum = num;
        showMsgNum();
    }

    public void setMsgNum(int num) {
        msgNum = num;
        showMsgNum();
    }

    /**
     * Example: msgNum 3 and systemMsgNum 2 show "5". When both are 0 the text is set to "0" but
     * the badge is hidden.
     */
    private void showMsgNum() {
        int total = msgNum + systemMsgNum;
        mMsgNum.setText(String.valueOf(total));
        mMsgNum.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
    }
}
