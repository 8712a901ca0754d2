/*
 * Shows the list of psychological tests and starts one of them. On init it builds the adapter and
 * the presenter and asks the presenter for the list. The presenter answers through getData, which
 * stores the bean and feeds its test list to the adapter. Tapping a row opens a dialog that
 * requires a name and a phone number; QuestionActivity is then launched with the test id, title,
 * phone and name as extras. The header's right-hand text opens the test history screen, and the
 * back icon closes this screen.
 */
package com.jalnotor.doctor.module.follow;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.follow.TestAdapter;
import com.jalnotor.doctor.bean.follow.TestBean;
import com.jalnotor.doctor.module.follow.view.PsychologicalAssessmentView;
import com.jalnotor.doctor.presenter.follow.PsychologicalAssessmentPresenter;
import com.jalnotor.doctor.presenter.follow.PsychologicalAssessmentPresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.ToastUtil;

public class PsychologicalAssessmentActivity extends BackgroundColorActivity implements PsychologicalAssessmentView {
    @BindView(R.id.head_tv_title)
    TextView title;
    @BindView(R.id.head_tv)
    TextView tvright;
    @BindView(R.id.rv_mine)
    RecyclerView mRecyclerView;

    private TestAdapter mAdapter;
    private PsychologicalAssessmentPresenter presenter;
    private TestBean data;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_psychological_assessment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Delegates to the private init below, which uses the bound title, right-hand text and
        // list views directly, so they must be bound before this call.
        init();
    }

    private void init() {
        title.setText("心理测评");
        tvright.setVisibility(View.VISIBLE);
        mAdapter = new TestAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(mOnItemClickListener);

        // The presenter takes this activity as its view, so results come back through getData and
        // networkComplete.
        presenter = new PsychologicalAssessmentPresenterImp(this);
        getHttpData();
    }

    /**
     * Each call asks the presenter for the test list again, and the result reaches the adapter
     * through getData.
     */
    public void getHttpData() {
        presenter.getList();
    }

    @Override
    public void getData(TestBean datas) {
        initDate(datas);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkComplete(Object tag) {

    }

    /**
     * Keeps the bean in a field and hands only its test list to the adapter.
     */
    private void initDate(TestBean data) {
        this.data = data;
        mAdapter.update(data.getTestList());
    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            // The item is cast to a test-list entry, so the adapter must pass entries of that type
            // as the click item.
            showConfirmDialog((TestBean.TestListBean) item);
        }
    };

    /**
     * A new dialog is built on every tap, so values typed into an earlier dialog are not kept.
     */
    private void showConfirmDialog(final TestBean.TestListBean item) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_phone, null);
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        final EditText edtPhone = (EditText) view.findViewById(R.id.edt_phone);
        final EditText edtName = (EditText) view.findViewById(R.id.edt_name);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edtPhone.getText().toString();
                String name = edtName.getText().toString();
                // Both fields are required. If either is empty, a toast is shown and the dialog
                // stays open.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(PsychologicalAssessmentActivity.this,"姓名和电话号码不能为空");
                } else {
                    dialog.dismiss();
                    Intent intent = new Intent(PsychologicalAssessmentActivity.this, QuestionActivity.class);
                    // The id is sent as a string because QuestionActivity reads testId with
                    // getStringExtra, so the type must stay a string.
                    intent.putExtra("testId", String.valueOf(item.getId()));
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("phone",phone);
                    intent.putExtra("name",name);
                    startActivity(intent);
                }
            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Handles both header clicks through the generated binding: the back icon finishes this screen
     * and the right-hand text opens the history list.
     */
    @OnClick({R.id.head_iv_back,R.id.head_tv})
    public void getEvent(View v){
        switch (v.getId()){
            case R.id.head_iv_back:
                finish();
                break;
            case R.id.head_tv:
                IntentUtil.gotoActivity(this, TestHistoryActivity.class);
                break;
        }
    }
}
