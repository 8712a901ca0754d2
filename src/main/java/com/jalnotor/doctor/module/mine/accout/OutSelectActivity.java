/*
 * Lets the user choose where to withdraw to. The Alipay option always opens AlipayOutActivity. The
 * bank-card option needs a nonzero "cardnum" extra on the starting intent, and it forwards that
 * intent's "money" extra to OutCardActivity.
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

public class OutSelectActivity extends BaseActivity {
    @BindView(R.id.tv_card)
    TextView tv_card;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_out_select;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("提现");
    }

    @OnClick({R.id.tv_alipay, R.id.tv_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_alipay:
                startActivity(new Intent(OutSelectActivity.this, AlipayOutActivity.class));
                break;
            case R.id.tv_card:
                // A missing extra reads as 0, so a caller that omits the card count gets the
                // prompt to bind a card.
                int numCard = getIntent().getIntExtra("cardnum",0);
                if(numCard == 0){
                    Snackbar.make(tv_card, "请先绑定银行卡！", Snackbar.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(OutSelectActivity.this, OutCardActivity.class);
                    // A missing "money" extra is forwarded as 0.
                    intent.putExtra("money", getIntent().getFloatExtra("money", 0));
                    startActivity(intent);
                }
                break;
        }
    }
}
