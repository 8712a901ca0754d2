/*
 * Shows the profile header of the circle user passed in the "toUserId" extra, with a
 * CicleConcernedFragment in "personal" mode below it for that user's posts. onCreate reads the
 * stored token and userId, adds the fragment and asks the circle presenter for header info, which
 * comes back through success and fills the name, avatar, counts and follow box. onNewIntent reuses
 * the same activity for another user by updating the fragment's field and reloading the header.
 * The follow box sends save or cancel requests through the mine presenter, and sends users with no
 * token to login.
 */
package com.jalnotor.doctor.module.cicle.concerned;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.circle.CircleHeaderBean;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.mine.FansMineActivity;
import com.jalnotor.doctor.module.mine.FocusMineActivity;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.LoginUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.Utils;

public class CiclePersonalActivity extends AppCompatActivity implements CircleView,MineView {

    private String userId;
    private String token;
    private CirclePresenter mCirclePresenter;
    private String toUserId;
    private CicleConcernedFragment concernedFragment;
    private MinePresenter mMinePresenter;

    @BindView(R.id.sdv_header)
    SimpleDraweeView mSdvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_concerned)
    CheckBox mTvConcerned;
    @BindView(R.id.tv_fanNum)
    TextView mTvFanNum;
    @BindView(R.id.tv_focusNum)
    TextView mTvFocusNum;
    @BindView(R.id.tv_tiezi)
    TextView mTvTiezi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cicle_personal);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Views are bound before getData runs, so success and showWarn never write to unbound
        // fields.
        ButterKnife.bind(this);
        mCirclePresenter = new CirclePresenterImp(this);
        mMinePresenter = new MinePresenterImp(this);
        token = (String) SPUtils.get(this, "token", "");
        userId = (String) SPUtils.get(this, "userId", "");
        // A missing extra leaves toUserId null, and it is passed on unchanged to the fragment and
        // the presenter.
        toUserId = getIntent().getStringExtra("toUserId");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        concernedFragment = new CicleConcernedFragment();
        Bundle data = new Bundle();
        data.putString("type", "personal");
        data.putString("toUserId", toUserId);
        concernedFragment.setArguments(data);
        transaction.add(R.id.fl_circle, concernedFragment);
        transaction.commit();
        getData();
    }

    private void getData() {
        mCirclePresenter.getTopicHomePageUserInfo(userId, toUserId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The fragment got its id through arguments only once, so the new id is written straight
        // into its field; only the header is requested again here.
        toUserId = intent.getStringExtra("toUserId");
        concernedFragment.toUserId = toUserId;
        getData();
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadData(Object data) {

    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mSdvHeader, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void success(Object result) {
        // The result must be a CircleHeaderBean; any other type throws ClassCastException.
        CircleHeaderBean ch = (CircleHeaderBean) result;
        mTvName.setText(ch.getNickName());
        mSdvHeader.setImageURI(Utils.getMinImgUrl(ch.getAvatarUrl()));
        mTvFanNum.setText(String.valueOf(ch.getFansNum()));
        mTvFocusNum.setText(String.valueOf(ch.getAttentionNum()));
        // A forum count of 12 shows "全部帖子（12)".
        mTvTiezi.setText("全部帖子（" + ch.getForumNum() + ")");
        // Only the exact string "1" counts as followed; any other value, null included, shows the
        // unfollowed label and unchecked state.
        if ("1".equals(ch.getAttentionStatus())) {
            mTvConcerned.setText("已关注");
            mTvConcerned.setChecked(true);
        } else {
            mTvConcerned.setText("关注");
            mTvConcerned.setChecked(false);
        }
    }

    @OnClick({R.id.iv_search_back, R.id.ll_focus,R.id.ll_fans,R.id.tv_concerned})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.ll_focus:// 我关注的人
                Intent intent = new Intent(this, FocusMineActivity.class);
                intent.putExtra("toUserId", toUserId);
                startActivity(intent);
                break;
            case R.id.ll_fans:// 点击粉丝
                Intent intent1 = new Intent(this, FansMineActivity.class);
                intent1.putExtra("toUserId", toUserId);
                startActivity(intent1);
                break;
            case R.id.tv_concerned:// 点击关注
                // The token is read again because the user may have logged in or out since
                // onCreate.
                token = (String) SPUtils.get(this, "token", "");
                if (TextUtils.isEmpty(token)) {
                    // The CheckBox has already toggled itself before onClick runs, so guests get
                    // their previous state back before going to login.
                    mTvConcerned.setChecked(!mTvConcerned.isChecked());
                    guest();
                } else {
                    // isChecked is the state after the toggle: checked sends save, unchecked sends
                    // cancel, and the label changes at once without waiting for the server.
                    if (mTvConcerned.isChecked()) {
                        mMinePresenter.saveAttention(token, toUserId);
                        mTvConcerned.setText("已关注");
                    } else {
                        mMinePresenter.cancelAttention(token, toUserId);
                        mTvConcerned.setText("关注");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void guest() {
        // Stored login data is cleared before the login screen opens.
        LoginUtils.removeSP(this);
        IntentUtil.gotoActivity(this, LoginActivity.class);
    }
}
