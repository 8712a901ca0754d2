/*
 * Lets the user withdraw their balance to the payout account the server returns for them. init
 * reads the saved token and requests the account info. Only after a response with code 1 does
 * setData show the balance and start a live fee preview driven by the amount field. The OutBean
 * kept in bean feeds the balance text, fee() and the checks in onClick, which pass the account,
 * name and typed amount on to AlipayAccActivity. Until that response arrives, bean is null and
 * onClick returns at once.
 */
package com.jalnotor.doctor.module.mine.accout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.mine.OutBean;
import com.jalnotor.doctor.model.mine.MineModel;
import com.jalnotor.doctor.model.mine.MineModelImp;
import com.jalnotor.doctor.utils.SPUtils;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class AlipayOutActivity extends BaseActivity {
    private static final String TAG = "AlipayOutActivity";
    @BindView(R.id.ll_parent)
    LinearLayout parent;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_out)
    EditText tvOut;
    @BindView(R.id.tv_feer)
    TextView tvFeer;
    private MineModel mine;
    private OutBean bean;
    private String token;
    /**
     * Last amount parsed from the input field; fee() is applied to it both for the preview label
     * and for the balance check in onClick.
     */
    private double feer;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_alipay_out;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("提现到支付宝");
        token = (String) SPUtils.get(this, "token", "");
        getData();
        // Touching the parent layout hides the soft keyboard; returning false leaves the touch
        // unconsumed, so normal handling still sees it.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tvFeer.getWindowToken(), 0);
                return false;
            }
        });
    }

    private void setData() {
        String money = "你当前拥有金额" + bean.getBalance() + "元";
        SpannableString spannableString = new SpannableString(money);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff4444"));
        // Start index 7 is the length of the fixed prefix, and the end stops before the final
        // character, so only the balance is colored; for a balance of 12.5 the text has 12
        // characters and the span covers indices 7 to 10, which is "12.5".
        spannableString.setSpan(colorSpan, 7, money.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvBalance.setText(spannableString);

        feer = 0;
        // Every change to the amount field is trimmed and re-parsed, then the fee label is rebuilt
        // from fee(feer) formatted to two decimals.
        RxTextView.textChanges(tvOut).map(new Func1<CharSequence, String>() {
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
                DecimalFormat df = new DecimalFormat("0.00");
                tvFeer.setText("本次提现的手续费" + df.format(fee(feer)) + "元");
            }
        });
        // RxTextView emits the field's current text as soon as it is subscribed, which writes
        // fee(0), that is 1.00; this line then sets the label to 0.00 until the field changes.
        tvFeer.setText("本次提现的手续费" + "0.00" + "元");
    }

    private void getData() {
        mine = new MineModelImp();
        // Fails with a timeout error after 120 seconds, and delivers results on the main thread
        // because every callback touches views.
        mine.getUserAccountInfo(token)
                .timeout(120, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<OutBean>>() {
                    @Override
                    public void onCompleted() {
                        // bean is set only by a response with code 1, so a rejected response ends
                        // here without building the balance or fee views.
                        if (bean != null) {
                            setData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Snackbar.make(tvOut, "错误请重试", Snackbar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Root<OutBean> root) {
                        if (root.getCode() == 1) {
                            bean = root.getResult();
                        } else {
                            Snackbar.make(tvOut, root.getMsg(), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_commit)
    public void onClick() {
        if (bean == null) {
            return;
        }
        String cashNum = tvOut.getText().toString().trim();
        // A lone "." is rejected here because it would not parse in the numeric checks below.
        if (TextUtils.isEmpty(cashNum) || ".".equals(cashNum)) {
            Snackbar.make(tvOut, "请输入提现金额", Snackbar.LENGTH_SHORT).show();
        } else if (Double.parseDouble(cashNum) > bean.getBalance() - fee(feer)) {
            Snackbar.make(tvOut, "金额不足", Snackbar.LENGTH_SHORT).show();
        } else if (Double.parseDouble(cashNum) < bean.getMinApplyCash()) {
            Snackbar.make(tvOut, "每笔提现金额最小为" + bean.getMinApplyCash() + "元", Snackbar.LENGTH_SHORT).show();
        } else {
            // All checks passed; the amount is forwarded as the trimmed text, not as the parsed
            // double.
            Intent intent = new Intent(this, AlipayAccActivity.class);
            intent.putExtra("acc", bean.getPayAcount());
            intent.putExtra("name", bean.getPayName());
            intent.putExtra("cashNum", cashNum);
            startActivity(intent);
        }
    }

    // Fee is the cash rate applied to the amount, kept between 1 and 50
    private double fee(double money) {
        // With a rate of 0.006, an amount of 100 gives 0.6 and is raised to 1, 1000 gives 6 and is
        // kept, and 10000 gives 60 and is capped at 50.
        double fee = bean.getDoctorCashRate() * money;
        if (fee < 1) {
            fee = 1;
        } else if (fee >= 1 && fee < 50) {

        } else {
            fee = 50;
        }
        return fee;
    }
}
