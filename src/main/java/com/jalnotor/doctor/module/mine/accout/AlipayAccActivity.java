/*
 * Withdrawal to a payment account: the name and account fields are pre-filled from intent extras,
 * and the amount comes from the "cashNum" extra. The button opens a password dialog. On commit,
 * the dialog validates the current field text and the password, then calls
 * MineModel.withdrawalCash with the token, the edited name and account, the amount and the MD5 of
 * the password. A server code of 1 opens the success screen and finishes; other codes and errors
 * are reported in a Snackbar.
 */
package com.jalnotor.doctor.module.mine.accout;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.model.mine.MineModel;
import com.jalnotor.doctor.model.mine.MineModelImp;
import com.jalnotor.doctor.utils.MD5Util;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/*
* 提现到支付宝
* */

public class AlipayAccActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_acc)
    EditText tvAcc;
    @BindView(R.id.btn_next)
    Button btnNext;

    private MineModel mine;
    /**
     * The amount is taken only from the intent and cannot be edited here. It is null if the extra
     * is absent.
     */
    private String cashNum ;
    private String token;
    private String name,acc;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_alipay_acc;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("提现到支付宝");
        token= (String) SPUtils.get(this,"token","");

        cashNum = getIntent().getStringExtra("cashNum");
        // These only pre-fill the fields. At submit time the field contents are read again, so
        // user edits are what gets sent.
        name = getIntent().getStringExtra("name");
        acc = getIntent().getStringExtra("acc");
        mine=new MineModelImp();
        tvName.setText(name);
        tvAcc.setText(acc);
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        showDialog();
    }
    //密码输入框dialog
    private void showDialog(){
        // A new dialog is built on every click, so the password box always starts empty.
        final Dialog dialog = new Dialog(this,R.style.MyDialogStyleBottom);
        View v= LayoutInflater.from(this).inflate(R.layout.item_dialog_psw,null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Button cancle= (Button) v.findViewById(R.id.btn_cancle);
        Button commit= (Button) v.findViewById(R.id.btn_commit);
        final EditText password= (EditText) v.findViewById(R.id.ed_psw);

        //取消事件
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //提交事件
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals shadow the name and acc fields, so the text as edited by the user
                // is sent, not the intent values.
                String name = tvName.getText().toString().trim();
                String acc = tvAcc.getText().toString().trim();
                String psw = password.getText().toString().trim();
                // The checks run in order and only the first missing value is reported. Input is
                // trimmed, so whitespace-only input counts as empty.
                if (TextUtils.isEmpty(name)){
                    Snackbar.make(tvName,"请输入姓名",Snackbar.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(acc)){
                    Snackbar.make(tvName,"请输入账号",Snackbar.LENGTH_SHORT).show();
                }
                else if (TextUtils.isEmpty(psw)){
                    Snackbar.make(tvName,"请输入密码",Snackbar.LENGTH_SHORT).show();
                }
                else {
                    // Waits up to 120 seconds for a response. If none arrives, the timeout ends up
                    // in onError. Results are observed on the main thread so the dialog and views
                    // can be updated.
                    mine.withdrawalCash(token, "1", "0", name, acc, cashNum, MD5Util.md5(psw)).timeout(120, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Root>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On error the password dialog stays open, so the user can
                                    // retry without re-entering it.
                                    Snackbar.make(tvName,"错误请重试",Snackbar.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onNext(Root root) {
                                    // The dialog closes on any server response. Only code 1 moves
                                    // on to the success screen and closes this one, while other
                                    // codes keep the user here with the server's message.
                                    dialog.dismiss();
                                    if (root.getCode() == 1) {
                                        startActivity(new Intent(AlipayAccActivity.this, OutSuccessActivity.class));
                                        finish();
                                    }
                                    else {
                                        Snackbar.make(tvName,root.getMsg(),Snackbar.LENGTH_SHORT).show();

                                    }
                                }
                            });
                }

            }
        });


        dialog.show();
    }
}
