/*
 * Shows the doctor's account balance and bank card count, with a link to the income details. init
 * creates the presenter and reads the saved token, and every onResume asks the presenter for
 * account info with that token. Results come back through the MineView callbacks: loadData expects
 * an AccountBean, and showWarn shows a message in a Snackbar.
 */
package com.jalnotor.doctor.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.AccountBean;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.SPUtils;

/**
 * 我的账户（余额 ）
 */

public class AccountActivity extends BaseActivity implements MineView{


    @BindView(R.id.tv_balance)
    TextView mTvBalance;

    @BindView(R.id.tv_carNum)
    TextView mTvCarNum;

    @BindView(R.id.tv_publish)
    TextView mTvPublish;

    private MinePresenter mPresenter;
    private String token;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("我的账户");
        mPresenter = new MinePresenterImp(this);
        // The token is read once here, so a token saved later is not seen until the activity is
        // created again.
        token = (String) SPUtils.get(this,"token","");

        // Removes the header's default drawables so only the "明细" text shows.
        mTvPublish.setCompoundDrawables(null,null,null,null);
        mTvPublish.setText("明细");

    }


    @Override
    public void onResume() {
        // Runs on every resume, not only the first, so the balance is fetched again when returning
        // from the details screen.
        mPresenter.getDocAccountInfo(token);
        super.onResume();
    }

    @Override
    public void loadData(Object data) {
        AccountBean bean = (AccountBean) data;
        // For example, a balance of 12.5 is shown as "￥12.5".
        mTvBalance.setText("￥" + bean.getBalance());
        mTvCarNum.setText(bean.getCardNum() + "张");
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mTvCarNum, msg, Snackbar.LENGTH_SHORT).show();

    }

    @OnClick({2131624086, 2131624090, 2131624092, 2131624202})
    public void onClick(View view) {
        // Only tv_publish and ll_card are handled here, so clicks on any other view do nothing.
        switch (view.getId()) {
            case R.id.tv_publish:
                startActivity(new Intent(AccountActivity.this, MineInActivity.class));
                break;
            case R.id.ll_card:
                showWarn("银行卡功能暂未开通，敬请期待");
                break;
        }
    }


}
