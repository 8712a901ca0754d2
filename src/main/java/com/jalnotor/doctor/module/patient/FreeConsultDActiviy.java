/*
 * Shows the details of a free-consultation patient, with views bound by ButterKnife annotations.
 * init reads the token and the "id" extra and builds both presenters. Each onResume requests
 * getFreePatientDetail. loadData then fills the avatar, name, nickname, age, sex and follow state
 * from the returned PatientDetailBean. One @OnClick handler sends the four clickable views to the
 * chat, the personal page, the follow toggle or the service history, and each action is skipped
 * until pdb has been loaded.
 */
package com.jalnotor.doctor.module.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.patient.PatientDetailBean;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;
import com.jalnotor.doctor.module.cicle.concerned.CiclePersonalActivity;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.presenter.patient.PatientPresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.Utils;

/**
 * 免费咨询
 *
 */

public class FreeConsultDActiviy extends BaseActivity implements PatientContract.View, MineView {

    /**
     * Stored login token read in init, with an empty string when absent, and sent with each
     * request.
     */
    private String token;
    private PatientContract.Presenter mPresenter;
    private MinePresenter mMinePresenter;

    @BindView(R.id.iv_touxiang)
    SimpleDraweeView mIvTouxiang;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_person_name)
    TextView mTvPersonName;
    @BindView(R.id.tv_person_age)
    TextView mTvPersonOld;
    @BindView(R.id.cb_concerned)
    CheckBox mCbConcerned;
    @BindView(R.id.tv_person_sex)
    TextView mTvPersonSex;
    /**
     * Record id from the launching intent, passed to getFreePatientDetail.
     */
    private String id;
    /**
     * Null until loadData runs; every branch of onClick checks it first.
     */
    private PatientDetailBean pdb;

    @Override

    protected int getContentViewId() {
        return R.layout.activity_free_consult;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("详细资料");
        token = (String) SPUtils.get(this, "token", "");
        id = getIntent().getStringExtra("id");
        mPresenter = new PatientPresenterImp(this);
        mMinePresenter = new MinePresenterImp(this);
        // The follow box is locked until loadData has set its real state and a user id exists.
        mCbConcerned.setClickable(false);
    }

    /**
     * The detail is fetched again on every resume, so the follow state and profile reflect the
     * latest server data after returning from another screen.
     */
    @Override
    public void onResume() {
        getData();
        super.onResume();
    }

    private void getData() {
        mPresenter.getFreePatientDetail(token, id);
    }

    @Override
    public void showWarn(@NonNull String msg) {
        Snackbar.make(mIvTouxiang, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    /**
     * Sex shows as 男 when getSex() is true and 女 otherwise. The age gets 岁 appended, so 40 shows
     * as "40岁".
     */
    @Override
    public void loadData(@NonNull Object data) {
        pdb = (PatientDetailBean) data;
        mIvTouxiang.setImageURI(Utils.getMinImgUrl(pdb.getAvatarUrl()));
        mTvPersonName.setText(pdb.getName());
        mTvNick.setText(pdb.getNickName());
        mTvPersonOld.setText(pdb.getAge() + "岁");
        if (pdb.getSex()) {
            mTvPersonSex.setText("男");
        } else {
            mTvPersonSex.setText("女");
        }
        // Only the exact string "0" means not followed. Any other status, null included, shows the
        // box checked with the 已关注 label.
        if ("0".equals(pdb.getAttentionStatus())) {
            mCbConcerned.setChecked(false);
            mCbConcerned.setText("+关注");
        } else {
            mCbConcerned.setChecked(true);
            mCbConcerned.setText("已关注");
        }
        mCbConcerned.setClickable(true);
    }


    /**
     * ButterKnife routes clicks on these four view ids here, and the switch picks the action from
     * the clicked view's id.
     */
    @OnClick({R.id.rl_tuwen_zx, R.id.cb_concerned, R.id.rl_sv_history, R.id.btn_tuwen_save})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the chat with the label name(sex age岁), for example "Li(男 40岁)". The id goes
            // through Integer.parseInt, so it has to be a decimal integer string.
            case R.id.btn_tuwen_save:
                if (pdb != null) {
                    Bundle bundle = new Bundle();
                    String s = pdb.getSex() ? "男" : "女";
                    bundle.putString("name", pdb.getName() + "(" + s + " " + pdb.getAge() + "岁)");
                    bundle.putString("userId", pdb.getUserId());
                    bundle.putInt("id", Integer.parseInt(pdb.getId()));
                    IntentUtil.gotoActivity(FreeConsultDActiviy.this, ChatActivity.class, bundle);
                }
                break;
            case R.id.rl_tuwen_zx:
                if (pdb != null) {
                    Intent intent = new Intent(FreeConsultDActiviy.this, CiclePersonalActivity.class);
                    intent.putExtra("toUserId", pdb.getUserId());
                    startActivity(intent);
                }
                break;
            // The CheckBox has already flipped its state when this runs, so checked sends
            // saveAttention and unchecked sends cancelAttention. The label updates right away,
            // whatever the request's outcome.
            case R.id.cb_concerned:
                if (pdb != null) {
                    if (mCbConcerned.isChecked()) {
                        mMinePresenter.saveAttention(token, pdb.getUserId());
                        mCbConcerned.setText("已关注");
                    } else {
                        mMinePresenter.cancelAttention(token, pdb.getUserId());
                        mCbConcerned.setText("+关注");

                    }
                }
                break;
            // Sends the same name label and the user id as "toUserId" to ServiceHistoryActivity.
            case R.id.rl_sv_history:
                if (pdb != null) {
                    Intent intent = new Intent(FreeConsultDActiviy.this, ServiceHistoryActivity.class);
                    String s = pdb.getSex() ? "男" : "女";
                    intent.putExtra("name", pdb.getName() + "(" + s + " " + pdb.getAge() + "岁)");
                    intent.putExtra("toUserId", pdb.getUserId());
                    startActivity(intent);
                }
                break;
        }
    }

}
