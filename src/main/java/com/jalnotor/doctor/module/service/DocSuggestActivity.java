/*
 * Edits an assessment text, pre-filled from the "context1" extra, and returns it to the caller
 * with result code 2 under "context" when saved. An empty field only shows a toast and keeps the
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

public class DocSuggestActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EditText mContent;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_edittext;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("评估与记录");
        // With no "context1" extra, the string is null and the field starts empty.
        String context = getIntent().getStringExtra("context1");
        mContent.setText(context);
    }

    @OnClick({  R.id.btn_mine_save})
    public void click(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.btn_mine_save:

                    // Only a zero-length text is rejected; text made only of spaces is accepted
                    // and returned.
                    if(TextUtils.isEmpty(mContent.getText().toString())){
                        ToastUtil.showToast(this,"您还没有评估记录呢！");
                    }else{
                        intent.putExtra("context",mContent.getText().toString());
                        // The caller tells this reply apart by result code 2 and reads the text
                        // from "context".
                        setResult(2,intent);
                        finish();
                    }

                break;
        }
    }
}
