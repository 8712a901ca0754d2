/*
 * Collects one free-text entry and saves it through LoginPresenterImp as a custom hospital, skill
 * or department. The type extra chooses which, and it also becomes the screen title. After a
 * successful save, hospital and department results go to BaseInfoActivity in a bundle with
 * resultcode 1 or 2, while a skill save just closes the screen.
 */
package com.jalnotor.doctor.module.login;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.login.DeptBean;
import com.jalnotor.doctor.bean.login.HospitalBean;
import com.jalnotor.doctor.presenter.login.LoginPresenter;
import com.jalnotor.doctor.presenter.login.LoginPresenterImp;
import com.jalnotor.doctor.utils.CheckUtil;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;

public class ModifySkillActivity extends BaseActivity implements LoginView {


    @BindView(R.id.et_skill)
    EditText skill;


    private LoginPresenter mLoginPresenter;
    private String title;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_modify_skill;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The type extra picks the case in setData and success, so it must match one of the three
        // strings. A null value makes those string switches throw NullPointerException; any other
        // unmatched value does nothing on save.
        title = getIntent().getStringExtra("type");
        setActivityTitle(title);

        mLoginPresenter = new LoginPresenterImp(this);
    }

    @OnClick(R.id.btn_mine_save)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_mine_save:
                setData();
                break;
        }
    }

    /**
     * 确定保存
     */
    private void setData() {
        // The token falls back to an empty string when none is stored.
        String token = (String) SPUtils.get(this, "token", "");
        String s = skill.getText().toString().trim();
        // Input the check rejects only triggers a warning; nothing is sent to the presenter.
        if (!CheckUtil.isNotNull2(s)) {

            showWarn("请输入内容");
        } else {
            switch (title) {
                case "添加其它医院":
                    // Hospital saves read a city extra and department saves read an id extra, both
                    // from the starting intent.
                    String city = getIntent().getStringExtra("city");
                    mLoginPresenter.saveUserDefineHospital(token, city, s);
                    break;
                case "其它擅长":

                    mLoginPresenter.saveUserDefineSkill(token, s);
                    break;
                case "添加其它科室":
                    String id = getIntent().getStringExtra("id");
                    mLoginPresenter.saveUserDefineDept(token, id, s);
                    break;
            }
        }
    }

    /**
     * No progress indicator is shown on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void success(Object o) {


        Bundle bundle = new Bundle();
        switch (title) {
            case "添加其它医院":
                HospitalBean.HospListBean bean = (HospitalBean.HospListBean) o;
                bundle.putInt("resultcode", 1);
                bundle.putString("id", bean.getId() + "");
                bundle.putString("hospital", bean.getHospName() + "");
                IntentUtil.gotoActivity(this, BaseInfoActivity.class,bundle);
                break;
            case "其它擅长":
                finish();
                break;
            case "添加其它科室":
                DeptBean.DeptListBean bean2 = (DeptBean.DeptListBean) o;
                bundle.putInt("resultcode", 2);
                bundle.putString("office", bean2.getDeptName());
                bundle.putString("id", bean2.getId() + "");
                IntentUtil.gotoActivity(this, BaseInfoActivity.class,bundle);
                break;
        }
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(skill, msg, Snackbar.LENGTH_SHORT).show();
    }
}
