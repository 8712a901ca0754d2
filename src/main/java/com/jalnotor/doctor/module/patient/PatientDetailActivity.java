/*
 * Shows one image-text consultation patient's details and links onward to chat, visit history and
 * the patient's circle page. onCreate reads the stored token and the intent's id, wires the
 * listeners and keeps the follow checkbox unclickable. Each onResume asks PatientPresenterImp for
 * the detail, and loadData stores the returned bean in pdb, binds it and enables the checkbox.
 * Every click listener does nothing while pdb is still null, and follow or unfollow goes through
 * MinePresenterImp.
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
import com.jalnotor.doctor.databinding.ActivityPatientDetailBinding;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;
import com.jalnotor.doctor.module.cicle.concerned.CiclePersonalActivity;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.presenter.patient.PatientPresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.Utils;

/**
 * 展示图文咨询患者信息
 */
public class PatientDetailActivity extends AppCompatActivity implements PatientContract.View,MineView{
    private ActivityPatientDetailBinding binding;
    private PatientContract.Presenter mPresenter;
    private String token;
    private String id;
    private MinePresenter mMinePresenter;
    /**
     * Holds the latest detail from loadData and stays null until the first response arrives, which
     * every listener checks before using it.
     */
    private PatientDetailBean pdb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_patient_detail);
        // Falls back to an empty string when no token is saved, and getData still sends the
        // request with it.
        token = (String) SPUtils.get(this, "token", "");
        id = getIntent().getStringExtra("id");
        mPresenter =new PatientPresenterImp(this);
        mMinePresenter=new MinePresenterImp(this);

        binding.ivSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvMainTitle.setText("详细资料");
        binding.rlTuwenZx.setOnClickListener(circleClick);
        // The checkbox stays unclickable until loadData supplies pdb, so no follow toggle can be
        // sent before the patient's user id is known.
        binding.cbConcerned.setClickable(false);
        binding.cbConcerned.setOnClickListener(cbClick);
        binding.rlSvHistory.setOnClickListener(historyClick);
        binding.btnTuwen.setOnClickListener(tuwenClick);

    }
    @Override
    public void onResume() {
        // Fetching on every resume, not only in onCreate, refreshes the details when the user
        // comes back from chat, history or circle screens.
        getData();
        super.onResume();
    }

    private void getData(){
        mPresenter.getImgTxtPatientDetail(token,id);
    }

    private View.OnClickListener tuwenClick= new View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if(pdb!=null){
                Bundle bundle = new Bundle();
                // A true getSex picks the first label. For age 30 the name extra ends in " 30岁)",
                // wrapped as name(label age岁).
                String sex=pdb.getSex()?"男":"女";
                bundle.putString("name", pdb.getName() + "(" + sex+" "+pdb.getAge()+"岁)");
                bundle.putString("userId", pdb.getUserId());
                // Integer.parseInt throws NumberFormatException if the bean's id is not a decimal
                // integer, which ends this click with an uncaught exception.
                bundle.putInt("id",Integer.parseInt(pdb.getId()));
                IntentUtil.gotoActivity(PatientDetailActivity.this, ChatActivity.class, bundle);
            }
        }
    };
    /**
     * 图文就诊历史
     */
    private View.OnClickListener historyClick=new View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if(pdb!=null){
                Intent intent=new Intent(PatientDetailActivity.this, ServiceHistoryActivity.class);
                String sex=pdb.getSex()?"男":"女";
                intent.putExtra("name",pdb.getName()+"("+sex+" "+pdb.getAge()+"岁)");
                intent.putExtra("toUserId",pdb.getUserId());

                startActivity(intent);
            }
        }
    };
    /**
     * 跳转至用户圈
     */
    private View.OnClickListener circleClick =new View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if(pdb!=null){
                Intent intent = new Intent(PatientDetailActivity.this, CiclePersonalActivity.class);
                intent.putExtra("toUserId", pdb.getUserId());

                startActivity(intent);
            }
        }
    };
    /**
     * 关注点击监听
     */
    private  View.OnClickListener cbClick= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(pdb!=null){
                // A CheckBox flips its checked state before the listener runs, so isChecked is the
                // state the user just chose. The label changes at once, without waiting for the
                // request's outcome.
                if(binding.cbConcerned.isChecked()){
                    mMinePresenter.saveAttention(token, pdb.getUserId());
                    binding.cbConcerned.setText("已关注");
                }else{
                    mMinePresenter.cancelAttention(token, pdb.getUserId());
                    binding.cbConcerned.setText("+关注");
                }
            }
        }
    };

    @Override
    public void showWarn(@NonNull String msg) {
        // The avatar view only anchors the Snackbar to this screen's window.
        Snackbar.make(binding.ivTouxiang,msg,Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void loadData(@NonNull Object data) {
        // The raw View interface makes data an Object, so a result that is not a PatientDetailBean
        // throws ClassCastException here.
        pdb= (PatientDetailBean) data;
        binding.setPatient(pdb);
        // Passes the avatar URL through Utils.getMinImgUrl before loading it.
        binding.ivTouxiang.setImageURI(Utils.getMinImgUrl(pdb.getAvatarUrl()));
        binding.cbConcerned.setClickable(true);
    }

    /**
     * Left empty, so a failure report changes nothing on screen.
     */
    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }
}
