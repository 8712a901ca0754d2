/*
 * Lets the user edit an introduction text. init fills the editor from the "intro" extra of the
 * launching intent. The save button sends the trimmed text with the stored token through the
 * presenter, and the presenter's loadData callback closes the screen. Empty input is rejected with
 * a Snackbar and no request is sent.
 */
package com.jalnotor.doctor.module.mine.info;

import android.content.Intent;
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

public class IntroductionActivity extends BaseActivity implements MineView {

  @BindView(R.id.et_intro)
  EditText etIntro;

  private MinePresenter minePresenter;
  private String intro;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_introduction;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    setActivityTitle("医生简介");
    minePresenter = new MinePresenterImp(this);
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    // Expects the launching intent to carry extras holding an "intro" string, which pre-fills the
    // editor.
    intro = (String) extras.get("intro");
    etIntro.setText(intro);
  }

  @OnClick(R.id.btn_intro_save)
  public void click(View view){
    switch (view.getId()){
      case R.id.btn_intro_save:
        // The token falls back to "" when none is saved.
        String token = (String) SPUtils.get(this, "token", "");
        String intro = etIntro.getText().toString().trim();
        // Input made only of whitespace trims to empty and is rejected here.
        if (TextUtils.isEmpty(intro)){
            showWarn("请输入简介");
            break;
        }
        minePresenter.updateIntro(token,intro);
        break;
    }
  }

  @Override
  public void loadData(Object o) {
    // Any result closes the screen; the passed object is not read.
    finish();
  }

  @Override
  public void showWarn(String msg) {
    Snackbar.make(etIntro,msg,Snackbar.LENGTH_SHORT).show();
  }
}
