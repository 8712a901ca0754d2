/*
 * Shows a video-consultation patient's details and sends the video button to a screen chosen by
 * the service status, alongside visit history, circle and follow actions. onCreate reads the
 * stored token and the intent id and disables the follow checkbox. Every onResume asks
 * PatientPresenterImp for the video detail, and loadData keeps the bean in pdb, binds it and
 * enables the checkbox. The listeners ignore clicks until pdb is set, and follow changes go
 * through MinePresenterImp.
 */
package com.jalnotor.doctor.module.patient;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.patient.PatientDetailBean;
import com.jalnotor.doctor.databinding.ActivityPayVideoBinding;
import com.jalnotor.doctor.module.cicle.concerned.CiclePersonalActivity;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.module.service.CanceledYuyueActivity;
import com.jalnotor.doctor.module.service.VideoConsultActivity;
import com.jalnotor.doctor.module.service.VideoConsultEndActivity;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.presenter.patient.PatientPresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;

/**
 * 展示视频就诊患者信息
 */
public class PayVideoConsultDActivity extends AppCompatActivity implements PatientContract.View,MineView {
    private static final String TAG = "PayVideoConsultDActivit";
    private ActivityPayVideoBinding binding;
    private PatientContract.Presenter mPresenter;
    private MinePresenter mMinePresenter;

    private String token;
    private String id;
    private PatientDetailBean pdb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_video);
        token = (String) SPUtils.get(this, "token", "");
        id = getIntent().getStringExtra("id");
        // Logs the incoming id at error level each time the activity is created.
        Log.e(TAG, "onCreate: id="+id);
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
        // Unclickable until loadData provides pdb and with it the user id that the follow requests
        // need.
        binding.cbConcerned.setClickable(false);
        binding.cbConcerned.setOnClickListener(cbClick);
        binding.rlSvHistory.setOnClickListener(historyClick);
        binding.btnShipin.setOnClickListener(shipinClick);
    }

    @Override
    public void onResume() {
        // Re-fetching on every resume refreshes the status after the user returns from a
        // consultation, report or cancellation screen.
        getData();
        super.onResume();
    }

    private void getData(){
        mPresenter.getVideoPatientDetail(token,id);
    }

    private View.OnClickListener shipinClick= new View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if(pdb!=null){
                // The bundle is filled differently in each branch, and videoAppointId is the only
                // key put in all three.
                Bundle bundle = new Bundle();

                //根据服务状态选择跳转页面
                if(pdb.getStatus() ==2||pdb.getStatus()==3 ){
                    //转到服务报告页面 (可查看)
                    bundle.putInt("videoAppointId",pdb.getVideoAppointId());
                    // Statuses 2 and 3 pass nothing but videoAppointId.
                    IntentUtil.gotoActivity(PayVideoConsultDActivity.this, VideoConsultEndActivity.class, bundle);
                }else if(pdb.getStatus()==4){//已取消
                    // Status 4 passes the bean's own id as serviceId, together with the
                    // appointment id.
                    bundle.putString("serviceId", pdb.getId());
                    bundle.putInt("videoAppointId",pdb.getVideoAppointId());
                    IntentUtil.gotoActivity(PayVideoConsultDActivity.this, CanceledYuyueActivity.class, bundle);
                }else {
                    //转到视频咨询页面
                    String sex=pdb.getSex()?"男":"女";
                    // Any status other than 2, 3 or 4 opens the live consultation. For a patient
                    // aged 30 the name ends in " 30岁)".
                    bundle.putString("name", pdb.getName() + "(" + sex+" "+pdb.getAge()+"岁)");
                    bundle.putString("userId", pdb.getUserId());
                    // Parses the intent's id rather than pdb.getId(), so a missing or non-numeric
                    // extra throws NumberFormatException here.
                    bundle.putInt("id",Integer.parseInt(id));
                    bundle.putInt("videoAppointId",pdb.getVideoAppointId());
                    // isChangqi is true only for service type 3 or 4; type 2, for example, gives
                    // false.
                    bundle.putBoolean("isChangqi",pdb.getServiceType()==3||pdb.getServiceType()==4);
                    IntentUtil.gotoActivity(PayVideoConsultDActivity.this, VideoConsultActivity.class, bundle);
                }


            }
        }
    };
    /**
     * 就诊历史
     */
    private View.OnClickListener historyClick=new View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if(pdb!=null){
                Intent intent=new Intent(PayVideoConsultDActivity.this, ServiceHistoryActivity.class);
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
                Intent intent = new Intent(PayVideoConsultDActivity.this, CiclePersonalActivity.class);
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
                // The checkbox has already toggled when onClick runs, so a checked box means the
                // user just chose to follow. The label updates before the request returns.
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
        // The avatar view only anchors the Snackbar.
        Snackbar.make(binding.ivTouxiang,msg,Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void loadData(@NonNull Object data) {
        // data arrives as Object through the raw View interface, so any other type throws
        // ClassCastException.
        pdb= (PatientDetailBean) data;
        binding.setPatient(pdb);
        // Loads the avatar URL unchanged.
        binding.ivTouxiang.setImageURI(pdb.getAvatarUrl());
        binding.cbConcerned.setClickable(true);
    }

    /**
     * Left empty, so failures leave the screen as it is.
     */
    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }
}
