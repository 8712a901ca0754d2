/*
 * Edits a suggested hospital name, pre-filled from the "context2" extra, and returns it with
 * result code 3 under "context3" when saved. An empty field only shows a toast and leaves the
 * screen open.
 */
package com.jalnotor.doctor.module.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.utils.ToastUtil;

public class EditHospitalActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText mContent;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_hospital;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("请输入建议就诊医院");
        // With no "context2" extra, the string is null and the field starts empty.
        String context = getIntent().getStringExtra("context2");
        mContent.setText(context);
    }

    @OnClick({  R.id.btn_mine_save})
    public void click(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.btn_mine_save:

                // Only a zero-length text is rejected; text made only of spaces still counts as
                // input.
                if(TextUtils.isEmpty(mContent.getText().toString())){
                    ToastUtil.showToast(this,"您还没有输入医院呢！");
                }else{
                    intent.putExtra("context3",mContent.getText().toString());
                    // Result code 3 and the "context3" key let the caller tell this reply apart
                    // from the assessment editor's code 2 reply.
                    setResult(3,intent);
                    finish();
                }

                break;
        }
    }
}
