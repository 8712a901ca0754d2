/*
 * Lets the user set a new nickname. The save button trims the typed text and shows a Snackbar
 * warning when it is empty. Otherwise it passes the text with the saved token to the presenter,
 * whose loadData callback finishes the activity. The field starts empty because nothing is read
 * from the launching intent.
 */
package com.jalnotor.doctor.module.mine.info;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.SPUtils;

public class ModifyNickNameActivity extends BaseActivity implements MineView{

  @BindView(R.id.et_nickName)
  EditText etNickName;

  private MinePresenter minePresenter;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_modify_name;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    setActivityTitle("修改昵称");
    minePresenter = new MinePresenterImp(this);
  }

  @OnClick(R.id.btn_mine_save)
  public void click(View view){
    switch (view.getId()){
      case R.id.btn_mine_save:
        // Reads the saved token, defaulting to "" when none is stored.
        String token = (String) SPUtils.get(this, "token", "");
        String nickName = etNickName.getText().toString().trim();
        // Trimming first means input of only spaces counts as empty, so no request is sent.
        if (TextUtils.isEmpty(nickName)){
            showWarn("请输入昵称");
            break;
        }
        minePresenter.updateNickName(token,nickName);
        break;
    }
  }

  @Override
  public void loadData(Object o) {
    // Ignores the returned object and just closes the screen.
    finish();
  }

  @Override
  public void showWarn(String msg) {
    Snackbar.make(etNickName,msg,Snackbar.LENGTH_SHORT).show();
  }
}
