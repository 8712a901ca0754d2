/*
 * Withdraws balance to a bank card, starting from the card the server reports as the default. init
 * asks the presenter for that card. loadData fills the card fields, records the card number and
 * holder in acc and name, and starts a live fee preview on the amount field. Picking another card
 * through SelectCardActivity replaces acc, name and the shown fields. The next button opens a
 * password dialog whose submit sends the withdrawal, and showWarn routes the result either to the
 * success screen or to a toast.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.CardBean;
import com.jalnotor.doctor.bean.mine.OutCardBean;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.MD5Util;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.text.DecimalFormat;

import rx.functions.Action1;
import rx.functions.Func1;

public class OutCardActivity extends BaseActivity implements MineView {

    @BindView(R.id.tv_cardname)
    TextView tvCardname;
    @BindView(R.id.tv_cardnum)
    TextView tvCardnum;
    @BindView(R.id.tv_cardtype)
    TextView tvCardtype;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_feer)
    TextView tvFeer;
    private OutCardBean bean;
    private MinePresenter presenter;
    /**
     * Last amount parsed from etMoney; the fee preview applies fee() to it.
     */
    private double feer;
    private String token;
    private DecimalFormat df;
    /**
     * Card number and holder sent with the withdrawal; first set from the default card in
     * loadData, then overwritten by any card the user selects.
     */
    private String acc;
    private String name;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_out_card;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("提现到银行卡");
        presenter = new MinePresenterImp(this);
        token = (String) SPUtils.get(this, "token", "");
        // The answer comes back through loadData, or through showWarn on error, so bean and the
        // fee preview exist only after this request returns.
        presenter.getDefaultCardInfo(token);
        df = new DecimalFormat("0.00");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SelectCardActivity is started for a result here, so a RESULT_OK return carries the
        // chosen CardBean under "card".
        if (resultCode == RESULT_OK) {
            CardBean card = (CardBean) data.getSerializableExtra("card");
            acc = card.getCardNo();
            name = card.getCardholder();
            tvCardname.setText(card.getBankName());
            tvCardnum.setText(card.getCardNo());
            tvCardtype.setText(card.getBankType());
        }
    }

    @Override
    public void loadData(Object o) {
        bean = (OutCardBean) o;
        tvCardname.setText(bean.getBankName());
        tvCardnum.setText(bean.getCardNo());
        // The balance is written into the fee label first, but RxTextView emits the current text
        // on subscribe, so the subscription below immediately replaces it with the fee preview.
        tvFeer.setText(bean.getBalance() + "");
        tvCardtype.setText(bean.getBankType());

        // Reset so that an empty field previews fee(0), which the minimum of 1 turns into 1.00.
        feer = 0;
        RxTextView.textChanges(etMoney).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return charSequence.toString().trim();
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        feer = Double.parseDouble(s);
                    } catch (NumberFormatException e) {
                        // Partial input such as "." keeps the last parsed amount.
                    }
                }
                tvFeer.setText("本次提现的手续费" + df.format(fee(feer)) + "元");
            }
        });

        acc = bean.getCardNo();
        name = bean.getCardholder();
    }

    @Override
    public void showWarn(String msg) {
        // The presenter's success and error texts both arrive here; a message containing 成功 opens
        // the success screen and closes this one, and any other message is shown as a toast.
        if (msg.contains("成功")) {
            startActivity(new Intent(this, OutSuccessActivity.class));
            finish();
        } else {
            ToastUtil.showToast(OutCardActivity.this, msg);
        }
    }

    private void showDialog() {
        // Bottom-styled dialog asking for the payment password; touching outside it closes it.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        View v = LayoutInflater.from(this).inflate(R.layout.item_dialog_psw, null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Button cancle = (Button) v.findViewById(R.id.btn_cancle);
        Button commit = (Button) v.findViewById(R.id.btn_commit);
        final EditText password = (EditText) v.findViewById(R.id.ed_psw);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String psw = password.getText().toString().trim();
                String money = etMoney.getText().toString().trim();
                // The amount is checked before the password, so when both are empty only the
                // missing amount is reported.
                if (TextUtils.isEmpty(money)) {
                    Snackbar.make(etMoney, "请输入提现金额", Snackbar.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(psw)) {
                    Snackbar.make(etMoney, "请输入密码", Snackbar.LENGTH_SHORT).show();
                } else {
                    // The typed amount goes as cashNum (the server adds the fee) and the
                    // password goes through MD5Util.md5.
                    presenter.withdrawalCash(token, "1", "1", name, acc,
                            money, MD5Util.md5(psw));
                }
            }
        });
        dialog.show();
    }

    // Fee is the cash rate applied to the amount, kept between 1 and 50
    private double fee(double money) {
        // With a rate of 0.01, an amount of 50 gives 0.5 and is raised to 1, 2000 gives 20 and is
        // kept, and 8000 gives 80 and is capped at 50.
        double fee = bean.getDoctorCashRate() * money;
        if (fee < 1) {
            fee = 1;
        } else if (fee >= 1 && fee < 50) {

        } else {
            fee = 50;
        }
        return fee;
    }

    @OnClick({R.id.btn_next, R.id.cl_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                showDialog();
                break;
            case R.id.cl_select:
                // The picked card comes back through onActivityResult.
                IntentUtil.gotoActivityForResult(OutCardActivity.this, SelectCardActivity.class, 1);
                break;
        }
    }
}
