/*
 * Shows the form for entering a phone number and verification code when adding a bank card. The
 * four bound views have no handlers here, and init only sets the title.
 */
package com.jalnotor.doctor.module.mine.accout;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;

/**
 * 类描述：个人添加银行卡 --- 填写卡信息
 */
public class WriteCardInfoActivity extends BaseActivity
{
    @BindView(R.id.et_mobile)
    EditText mPhone;
    @BindView(R.id.et_yanzhenma)
    EditText mVerification;
    @BindView(R.id.btn_verification)
    Button mBtnVerification;
    @BindView(R.id.btn_next)
    Button mBtnConfirm;

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_write_cardinfo;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        setActivityTitle("填写银行卡信息");
    }
}
