/*
 * Shows the detail of one patient through data binding and links it to chat, video consultation,
 * service history, the circle page and following. On each resume, getData asks the patient
 * presenter for the detail, either by batch number or by list id. The presenter returns it through
 * loadData, which stores it in pdb, binds it, loads the avatar and styles the two service buttons.
 * The chat and video handlers do nothing until pdb is set. When there is no video appointment, the
 * video handler sends an invite through setMessageRequest, and that subscription is cancelled in
 * onDestroy.
 */
package com.jalnotor.doctor.module.patient;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.bean.patient.PatientDetailBean;
import com.jalnotor.doctor.bean.service.SetMessageBean;
import com.jalnotor.doctor.databinding.ActivityUncompletedDetailBinding;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;
import com.jalnotor.doctor.huanxin.ui.VideoCallActivity;
import com.jalnotor.doctor.module.cicle.concerned.CiclePersonalActivity;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.module.service.VideoConsultActivity;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.presenter.patient.PatientPresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.utils.Utils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已分组/服务中 - 患者信息界面
 */
public class UncompletedDActivity extends AppCompatActivity implements PatientContract.View, MineView {
    private static final String TAG = "UncompletedDActivity";
    private Activity mContext = this;
    private ActivityUncompletedDetailBinding binding;
    /**
     * Null until the first loadData, and replaced on every resume.
     */
    private PatientDetailBean pdb;
    private String token;
    private PatientContract.Presenter mPresenter;
    private String id;
    /**
     * List id used for the lookup when no batch number was passed.
     */
    private String listId;
    /**
     * -1 is the default used when the "batchNo" extra is absent, and it selects the list-id
     * lookup.
     */
    private int batchNo;

    private MinePresenter mMinePresenter;

    /**
     * Kept so that onDestroy can cancel an invite request that is still running.
     */
    private Subscription mSetMessageSubscription;


    /**
     * Opens chat with a title built from name, sex label and age, for example a name "A" with age
     * 30 becomes "A(男 30岁)".
     */
    private View.OnClickListener tuwenClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            if (pdb != null) {
                String sex;
                if (pdb.getSex()) {
                    sex = "男";
                } else {
                    sex = "女";
                }
                bundle.putString("name", pdb.getName() + "(" + sex + " " + pdb.getAge() + "岁)");
                bundle.putString("userId", id);
                // The record id comes from getId when it is non-empty, otherwise from
                // getPicTxtServId; whichever is used must be a numeric string for
                // Integer.parseInt.
                if (!TextUtils.isEmpty(pdb.getId())) {
                    bundle.putInt("id", Integer.parseInt(pdb.getId()));
                } else if (!TextUtils.isEmpty(pdb.getPicTxtServId())) {
                    bundle.putInt("id", Integer.parseInt(pdb.getPicTxtServId()));
                }
                IntentUtil.gotoActivity(UncompletedDActivity.this, ChatActivity.class, bundle);
            }
        }
    };
    /**
     * Without a video appointment, the button is disabled and an invite is sent; every invite
     * callback enables it again. With an appointment, the video consult screen opens, and
     * isChangqi is true for service types 3 and 4.
     */
    private View.OnClickListener shipinClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            if (pdb != null) {
                if (pdb.getVideoAppointId() == null) {
                    binding.btnShipin.setEnabled(false);
                    setMessageRequest(pdb.getUserId());
                } else {
                    bundle.putString("userId", id);
                    // The video service id is parsed with Integer.parseInt, so it must be numeric.
                    bundle.putInt("id", Integer.parseInt(pdb.getVideoServId()));
                    bundle.putInt("videoAppointId", pdb.getVideoAppointId());
                    bundle.putBoolean("isChangqi", (pdb.getServiceType() == 3) || (pdb.getServiceType() == 4));
                    IntentUtil.gotoActivity(UncompletedDActivity.this, VideoConsultActivity.class, bundle);
                }
            }
        }
    };

    /**
     * ServiceHistoryActivity reads "name" and "toUserId". If pdb is not loaded yet, it starts
     * without them.
     */
    private View.OnClickListener historyClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(UncompletedDActivity.this, ServiceHistoryActivity.class);
            if (pdb != null) {
                String sex;
                if (pdb.getSex()) {
                    sex = "男";
                } else {
                    sex = "女";
                }
                intent.putExtra("name", pdb.getName() + "(" + sex + " " + pdb.getAge() + "岁)");
                intent.putExtra("toUserId", id);
            }
            startActivity(intent);
        }
    };

    private View.OnClickListener circleClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(UncompletedDActivity.this, CiclePersonalActivity.class);
            intent.putExtra("toUserId", id);
            startActivity(intent);
        }
    };

    /**
     * The checkbox has already toggled when this runs, so checked means follow and unchecked means
     * unfollow. The label changes at once, whatever the request returns.
     */
    private View.OnClickListener cbClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (binding.cbConcerned.isChecked()) {
                mMinePresenter.saveAttention(token, id);
                binding.cbConcerned.setText("已关注");
            } else {
                mMinePresenter.cancelAttention(token, id);
                binding.cbConcerned.setText("+关注");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_uncompleted_detail);

        token = (String) SPUtils.get(UncompletedDActivity.this, "token", "");
        id = getIntent().getStringExtra("id");
        listId = getIntent().getStringExtra("listId");
        // See batchNo: -1 means no batch number was passed.
        batchNo = getIntent().getIntExtra("batchNo", -1);
        mPresenter = new PatientPresenterImp(this);
        mMinePresenter = new MinePresenterImp(this);

        binding.ivSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvMainTitle.setText("详细资料");

        // The rlTuwenZx row opens the patient's circle page for the same user id.
        binding.rlTuwenZx.setOnClickListener(circleClick);

        binding.cbConcerned.setClickable(false);
        binding.cbConcerned.setOnClickListener(cbClick);

        binding.rlSvHistory.setOnClickListener(historyClick);


        binding.btnTuwen.setOnClickListener(tuwenClick);
        binding.btnShipin.setOnClickListener(shipinClick);
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes pdb and the button states after returning from the
        // chat or video screens.
        getData();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mSetMessageSubscription != null) {
            mSetMessageSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Requires pdb to be set. Each finished service gets a gray, non-clickable button; an open
     * service gets its active style.
     */
    private void setButton() {
        if (pdb.isPicTextEnd()) {
            binding.btnTuwen.setClickable(false);
            binding.btnTuwen.setBackgroundResource(R.drawable.textview_skills);
            binding.btnTuwen.setTextColor(Color.GRAY);
        } else {
            binding.btnTuwen.setClickable(true);
            binding.btnTuwen.setBackgroundResource(R.drawable.btn_stroke_bg);
            binding.btnTuwen.setTextColor(getResources().getColor(R.color.status_bar_bg));
        }

        if (pdb.isVideoEnd()) {
            binding.btnShipin.setClickable(false);
            binding.btnShipin.setBackgroundResource(R.drawable.textview_skills);
            binding.btnShipin.setTextColor(Color.GRAY);
        } else {
            binding.btnShipin.setClickable(true);
            binding.btnShipin.setBackgroundResource(R.drawable.btn_normal_bg);
            binding.btnShipin.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void getData() {
        // Patient id plus batch number when a batch was passed, otherwise the list id.
        if (batchNo != -1) {
            mPresenter.getHomePatientDetailByNo(token, id, batchNo + "");
        } else {
            mPresenter.getHomePatientDetail(token, listId);
        }
    }

    @Override
    public void showWarn(@NonNull String msg) {
        // The Snackbar is anchored to the avatar view.
        Snackbar.make(binding.ivTouxiang, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {
    }

    @Override
    public void loadData(@NonNull Object a) {
        // The presenter passes a PatientDetailBean here.
        pdb = (PatientDetailBean) a;
        binding.setPatient(pdb);
        // The avatar URL is passed through Utils.getMinImgUrl before it is loaded.
        binding.ivTouxiang.setImageURI(Utils.getMinImgUrl(pdb.getAvatarUrl()));
        // Following can be toggled once a detail has loaded.
        binding.cbConcerned.setClickable(true);
        setButton();
    }

    /**
     * 向后台发送邀请
     *
     * @param toUserId
     */
    public void setMessageRequest(final String toUserId) {
        RequestApi.ConsultAPI setMessageAPI = APIManager.sRetrofit.create(RequestApi.ConsultAPI.class);
        mSetMessageSubscription = setMessageAPI.setMessage((String) SPUtils.get(mContext, "token", ""), toUserId, 3, "", pdb.getVideoServId() + "", 0)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SetMessageBean>() {
                    @Override
                    public void onCompleted() {
                        binding.btnShipin.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.btnShipin.setEnabled(true);
                        e.printStackTrace();
                        Log.e(TAG, "onError");
                    }

                    @Override
                    public void onNext(SetMessageBean setMessageBean) {

                        // Code 1 means the invite was accepted; the call screen still needs a
                        // connected EMClient session, otherwise only a toast is shown.
                        if (setMessageBean.getCode() == 1) {
                            if (!EMClient.getInstance().isConnected()) {
                                Toast.makeText(mContext, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                            } else {
                                // Starts an outgoing call to toUserId, passing the remaining time
                                // from the response as "limttime".
                                startActivity(new Intent(mContext, VideoCallActivity.class)
                                        .putExtra("username", toUserId)
                                        .putExtra("isComingCall", false)
                                        .putExtra("limttime", setMessageBean.getResult().getLeftTime())
                                );
                            }
                        } else {
                            // On any other code the server message is shown and no call starts.
                            ToastUtil.showToast(mContext, setMessageBean.getMsg().toString());
                        }
                        binding.btnShipin.setEnabled(true);
                    }
                });
    }

}
