/*
 * Hosts one MyOrderFragment in the rl_contain container under a fixed title.
 */
package com.jalnotor.doctor.module.mine;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;

public class OrderMineActivity extends BaseActivity {

    @BindView(R.id.rl_contain)
    FrameLayout mFrameLayout;

    public MyOrderFragment mOrderFragmentAll;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("我的订单");
        // After recreation, the fragment manager has already restored the fragment into
        // rl_contain, so it is looked up rather than added twice.
        if (savedInstanceState != null) {
            mOrderFragmentAll = (MyOrderFragment) getSupportFragmentManager().findFragmentById(R.id.rl_contain);
        }
        // Also covers a saved state where no fragment was found in the container.
        if (mOrderFragmentAll == null) {
            mOrderFragmentAll = new MyOrderFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.rl_contain, mOrderFragmentAll).commit();
        }
    }
}
