/*
 * Shows the details of a patient whose service is finished. onResume asks PatientPresenterImp for
 * the served-patient detail, using the stored token and the "id" extra. loadData keeps the
 * returned PatientDetailBean in pdb and hands it to the data-binding layout. Four patient
 * listeners open the chat, the service history or the personal page, or toggle following through
 * MinePresenterImp. Both presenters report through the same showWarn, fail, success and loadData
 * callbacks, and each of the four patient listeners does nothing while pdb is still null.
 */
package com.jalnotor.doctor.module.patient;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.patient.PatientDetailBean;
import com.jalnotor.doctor.databinding.ActivityFinishPatientBinding;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;
import com.jalnotor.doctor.module.cicle.concerned.CiclePersonalActivity;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.presenter.patient.PatientPresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.Utils;

public class FinishPatientActivity extends AppCompatActivity implements PatientContract.View, MineView {

    /**
     * Read from SharedPreferences under "token", with an empty string when nothing is stored, and
     * sent with every presenter request.
     */
    private String token;
    private PatientContract.Presenter mPresenter;
    private MinePresenter mMinePresenter;
    /**
     * Record id from the launching intent, passed unchanged to getServedPatientDetail on each
     * resume.
     */
    private String id;
    private ActivityFinishPatientBinding binding;
    /**
     * Null until the first loadData; the click listeners check it before reading any patient
     * field.
     */
    private PatientDetailBean pdb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_finish_patient);
        token = (String) SPUtils.get(this, "token", "");
        id = getIntent().getStringExtra("id");
        mPresenter = new PatientPresenterImp(this);
        mMinePresenter = new MinePresenterImp(this);
        binding.ivSearchBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvMainTitle.setText("详细资料");
        binding.rlTuwenZx.setOnClickListener(circleClick);
        // The follow box cannot be clicked until loadData has a patient, so no follow request is
        // sent without a user id.
        binding.cbConcerned.setClickable(false);
        binding.cbConcerned.setOnClickListener(cbClick);
        binding.rlSvHistory.setOnClickListener(historyClick);
        binding.btnTuwen.setOnClickListener(tuwenClick);
    }

    /**
     * Opens ChatActivity with a label built as name(sex age岁). For example, name "Li", getSex()
     * true and age 40 give "Li(男 40岁)". The id is read with Integer.parseInt, so getId() has to
     * hold a decimal integer string or a NumberFormatException is thrown.
     */
    private View.OnClickListener tuwenClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (pdb != null) {
                Bundle bundle = new Bundle();
                String s = pdb.getSex() ? "男" : "女";
                bundle.putString("name", pdb.getName() + "(" + s + " " + pdb.getAge() + "岁)");
                bundle.putString("userId", pdb.getUserId());
                bundle.putInt("id", Integer.parseInt(pdb.getId()));
                IntentUtil.gotoActivity(FinishPatientActivity.this, ChatActivity.class, bundle);
            }
        }
    };

    /**
     * Passes the same name label and the patient's user id as "toUserId" to
     * ServiceHistoryActivity.
     */
    private View.OnClickListener historyClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (pdb != null) {
                Intent intent = new Intent(FinishPatientActivity.this, ServiceHistoryActivity.class);
                String sex = pdb.getSex() ? "男" : "女";
                intent.putExtra("name", pdb.getName() + "(" + sex + " " + pdb.getAge() + "岁)");
                intent.putExtra("toUserId", pdb.getUserId());
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener circleClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (pdb != null) {
                Intent intent = new Intent(FinishPatientActivity.this, CiclePersonalActivity.class);
                intent.putExtra("toUserId", pdb.getUserId());
                startActivity(intent);
            }
        }
    };
    /**
     * A CheckBox flips its checked state before calling its click listener, so isChecked() is
     * already the new state. Checked means the user just followed, so saveAttention is sent;
     * unchecked means cancelAttention. The label changes at once, without waiting for the
     * presenter's result.
     */
    private View.OnClickListener cbClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (pdb != null) {
                if (binding.cbConcerned.isChecked()) {
                    mMinePresenter.saveAttention(token, pdb.getUserId());
                    binding.cbConcerned.setText("已关注");
                } else {
                    mMinePresenter.cancelAttention(token, pdb.getUserId());
                    binding.cbConcerned.setText("+关注");

                }
            }
        }
    };

    /**
     * The detail is requested again on every resume, so coming back from the chat or history
     * screen reloads the bound data.
     */
    @Override
    public void onResume() {
        getData();
        super.onResume();
    }

    private void getData() {
        mPresenter.getServedPatientDetail(token, id);
    }

    @Override
    public void showWarn(@NonNull String msg) {
        // Snackbar needs a view in the layout to find its parent, so the avatar view serves as the
        // anchor.
        Snackbar.make(binding.ivTouxiang, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Left empty, so failure and success signals from either presenter change nothing on this
     * screen.
     */
    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    /**
     * The cast is unchecked, so any presenter calling this has to pass a PatientDetailBean.
     * setPatient fills the bound layout fields, the avatar loads from the small-image URL from
     * Utils.getMinImgUrl, and the follow box becomes clickable.
     */
    @Override
    public void loadData(@NonNull Object data) {
        pdb = (PatientDetailBean) data;
        binding.setPatient(pdb);
        binding.ivTouxiang.setImageURI(Utils.getMinImgUrl(pdb.getAvatarUrl()));
        binding.cbConcerned.setClickable(true);
    }
}
