/*
 * Account screen: it shows the balance and bank-card count from an AccountBean delivered to
 * loadData. That data is fetched again on every onResume with a token read once in init. Clicks
 * open the withdrawal, bank-card and detail screens. Withdrawal passes on the values of the last
 * loaded bean and is ignored until one has arrived.
 */
package com.jalnotor.doctor.module.mine.accout;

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
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;

/*
* 我的账户
* */

public class AccountActivity extends BaseActivity implements MineView{
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_carNum)
    TextView mTvCarNum;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;

    private MinePresenter mPresenter;
    private String token;
    /**
     * This holds the last AccountBean from loadData. It stays null until the first response, and
     * the withdrawal button depends on it.
     */
    private AccountBean bean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("我的账户");
        mPresenter=new MinePresenterImp(this);
        token= (String) SPUtils.get(this,"token","");
        // The tv_publish view has its drawables removed and is reused as a text-only "detail"
        // link.
        mTvPublish.setCompoundDrawables(null,null,null,null);
        mTvPublish.setText("明细");
    }
    @Override
    public void onResume() {
        // Requesting the data on every resume refreshes the balance after returning from the
        // withdrawal or card screens. It also runs on first display, since onResume follows init.
        mPresenter.getDocAccountInfo(token);
        super.onResume();
    }

    @Override
    public void loadData(Object data) {
        // The presenter result is cast to AccountBean and stored so the withdrawal button can
        // forward its balance and card count.
        bean= (AccountBean) data;
        mTvBalance.setText("￥"+bean.getBalance());
        mTvCarNum.setText(bean.getCardNum()+"张");
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mTvCarNum,msg,Snackbar.LENGTH_SHORT).show();
    }

    @OnClick({R.id.btn_mine_check,R.id.ll_card,2131296921,R.id.tv_publish})
    public void onClick(View view){
        switch (view.getId()){
            //检验提现
            case R.id.btn_mine_check:
                // Before the first loadData the bean is null, so tapping withdraw does nothing.
                if (bean!=null) {
                    Intent intent=new Intent(AccountActivity.this,OutSelectActivity.class);
                    // OutSelectActivity receives the balance under "money" and the card count
                    // under "cardnum".
                    intent.putExtra("money",bean.getBalance());
                    intent.putExtra("cardnum",bean.getCardNum());
                    startActivity(intent);
                }
                break;
            //我的银行卡
            case R.id.ll_card:
                IntentUtil.gotoActivity(this, MineCardActivity.class);
                break;
            //明细
            case R.id.tv_publish:
                startActivity(new Intent(this,MineInActivity.class));
                break;
        }
    }

}
