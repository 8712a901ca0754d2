/*
 * Confirmation screen shown after a withdrawal succeeds. It sets up its own layout and bindings
 * instead of using the app's base activity. Both the done button and the back key start
 * AccountActivity.
 */
package com.jalnotor.doctor.module.mine.accout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotor.doctor.R;

public class OutSuccessActivity extends AppCompatActivity {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_success);
        ButterKnife.bind(this);
        tvMainTitle.setText("提现成功");
    }

    @OnClick(R.id.btn_end)
    public void onClick() {
        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens AccountActivity without calling super; every other key gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, AccountActivity.class);
            startActivity(intent);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
