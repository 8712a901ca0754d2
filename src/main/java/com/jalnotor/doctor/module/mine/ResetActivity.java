/*
 * Password-change screen: the commit button hides the keyboard, trims and validates the three
 * password fields, then sends the stored token with the MD5 hashes of the current and new
 * passwords to a MinePresenter. The presenter is given this activity as its MineView, so its
 * replies come back through loadData, which toasts success and closes the screen, and showWarn,
 * which shows a Snackbar. Tapping the background only hides the keyboard.
 */
package com.jalnotor.doctor.module.mine;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.MD5Util;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

/*
* 修改密码
* */

public class ResetActivity extends BaseActivity implements MineView{

    @BindView(R.id.et_psw_now)
    EditText etPswNow;
    @BindView(R.id.ed_psw_new)
    EditText edPswNew;
    @BindView(R.id.ed_psw_new_again)
    EditText edPswNewAgain;

    private  MinePresenter minePresenter;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_reset;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("修改密码");

        // The presenter holds this activity as its MineView, so its results arrive through
        // loadData and showWarn below.
        minePresenter=new MinePresenterImp(this);


    }

    @OnClick({R.id.btn_help_psw_commit,R.id.ll_parent})
    public void click(View view){
        switch (view.getId()){
            case R.id.btn_help_psw_commit:
                // Hiding the keyboard before validation means it closes whether the input passes
                // or fails.
                hide();
                // The token falls back to an empty string when none is stored, and it is passed on
                // without a check.
                String token= (String) SPUtils.get(this,"token","");
                String nowPsw=etPswNow.getText().toString().trim();
                String newPsw=edPswNew.getText().toString().trim();
                String newPswAg=edPswNewAgain.getText().toString().trim();
                // Checks run in order and only the first failure is shown. For example, if both
                // new-password fields are blank, only "enter new password" appears. Input is
                // trimmed first, so a field of spaces counts as empty.
                if(TextUtils.isEmpty(nowPsw)){
                    showWarn("请输入当前密码");
                }else if(TextUtils.isEmpty(newPsw)){
                    showWarn("请输入新密码");
                }else if(TextUtils.isEmpty(newPswAg)){
                    showWarn("请再次输入新密码");
                }else if(!newPsw.equals(newPswAg)){
                    showWarn("两次输入的密码不一样请确认");
                }else{
                    // Only MD5 hashes reach the presenter, so the plain-text passwords stay inside
                    // this method.
                    minePresenter.password(token,MD5Util.md5(nowPsw),MD5Util.md5(newPsw));
                }
                break;
            case R.id.ll_parent:
                hide();
                break;
        }
    }
    @Override
    public void loadData(Object bean) {
        ToastUtil.showToast(this,"密码修改成功");
        finish();

    }

    @Override
    public void showWarn(String msg) {
        // The Snackbar uses the new-password field only as its anchor view.
        Snackbar.make(edPswNew,msg,Snackbar.LENGTH_SHORT).show();

    }
    //隐藏软键盘
    private void hide(){
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPswNow.getWindowToken(),0);
    }
}
