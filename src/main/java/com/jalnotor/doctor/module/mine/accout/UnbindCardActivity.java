/*
 * Shows one bank card and unbinds it once the user confirms with a password. The card arrives as a
 * Serializable extra and fills three labels in init. The unbind button opens a bottom dialog that
 * hashes a non-blank password and sends it to the presenter with the token and card id. The
 * outcome is judged in showWarn: a message containing "成功" returns RESULT_OK and closes the
 * screen, and any other message shows the wrong-password toast. The dialog field is shared by the
 * button handler, showWarn and onDestroy.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.CardBean;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.MD5Util;
import com.jalnotor.doctor.utils.SPUtils;

/**
 * 类描述：解绑银行卡
 */
public class UnbindCardActivity extends BaseActivity implements MineView
{
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.textView13)
    TextView textView13;
    @BindView(R.id.btn_unbind)
    Button btn_unbind;
    @BindView(R.id.textView2)
    TextView textView2;

    private MinePresenter presenter;
    private String token;
    private Dialog dialog;
    private CardBean cardBean;

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_unbind_card;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        setActivityTitle("我的银行卡");
        presenter = new MinePresenterImp(this);
        token = (String) SPUtils.get(this, "token", "");
        // The launching intent must carry a CardBean under "card"; the next three lines read it
        // with no null check.
        cardBean = (CardBean) getIntent().getSerializableExtra("card");
        textView3.setText(cardBean.getBankName());
        textView13.setText(cardBean.getCardNo());
        textView2.setText(cardBean.getBankType());
    }

    /**
     * Each press builds and shows a new password dialog and overwrites the dialog field.
     */
    @OnClick(R.id.btn_unbind)
    void next()
    {
        //解绑银行卡
        isUnBindCard();
    }

    /**
     * Left empty because this screen reacts to the unbind request only through showWarn.
     */
    @Override
    public void loadData(Object o)
    {

    }

    @Override
    public void showWarn(String msg)
    {
        // Success is detected by the substring "成功" alone. Every other message, whatever its text,
        // is reported to the user as a wrong password.
        if (msg.contains("成功"))
        {
            Snackbar.make(btn_unbind, "解绑成功", Snackbar.LENGTH_SHORT).show();
            // The intent only carries RESULT_OK back to the caller. The password dialog is
            // dismissed before finish so it is not left attached to a finishing activity.
            Intent intent = new Intent(this, MineCardActivity.class);
            setResult(RESULT_OK, intent);
            dialog.dismiss();
            finish();
        }
        else
        {
            Toast.makeText(UnbindCardActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
        }
    }

    private void isUnBindCard()
    {
        // A bottom-styled dialog that the user can also close by touching outside it.
        dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        final View v = LayoutInflater.from(this).inflate(R.layout.item_dialog_psw, null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        Button cancle = (Button) v.findViewById(R.id.btn_cancle);
        Button commit = (Button) v.findViewById(R.id.btn_commit);
        final EditText password = (EditText) v.findViewById(R.id.ed_psw);
        cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //判断密码是否为空
                String psw = password.getText().toString().trim();
                // The password is trimmed first, so input made only of spaces counts as empty and
                // only a hint is shown. Otherwise the card id as a string and the MD5Util.md5
                // result of the trimmed password go to unbindBankCard.
                if (TextUtils.isEmpty(psw))
                {
                    Snackbar.make(v, "请输入密码", Snackbar.LENGTH_SHORT).show();
                }
                else
                {
                    //输入正确的密码才能解绑
                    presenter.unbindBankCard(token, cardBean.getId() + "", MD5Util.md5(psw));
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy()
    {
        // Dismisses a dialog still on screen before the activity is destroyed, which avoids a
        // leaked window.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
