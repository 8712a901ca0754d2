/*
 * Shows one patient's details and offers actions on that patient. onCreate binds the layout, reads
 * the saved token and the "id" extra, and wires five click listeners. Every onResume reloads the
 * details through the patient presenter, and loadData stores the result in pdb and pushes it into
 * the data binding. Each action listener does nothing until pdb is set. The video button either
 * opens a video consult screen or first requests a service through setMessageRequest, whose
 * subscription is kept so onDestroy can cancel it.
 */
package com.jalnotor.doctor.module.patient;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.bean.patient.PatientDetailBean;
import com.jalnotor.doctor.bean.service.SetMessageBean;
import com.jalnotor.doctor.databinding.ActiviyChangqiDetailBinding;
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

public class ChangqiDetailActivity extends AppCompatActivity
    implements PatientContract.View ,MineView{

  private static final String TAG = "ChangqiDetailActivity";
  private ActiviyChangqiDetailBinding binding;
  private PatientContract.Presenter mPresenter;
  private MinePresenter mMinePresenter;
  private String token;
  private String id;
  /**
   * Held as a plain Activity so the Rx callbacks can use it for toasts and intents.
   */
  private Activity mContext=this;
  /**
   * Null until the first loadData, which is why every click listener checks it before reading
   * fields.
   */
  private PatientDetailBean pdb;
  private Subscription mSetMessageSubscription;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activiy_changqi_detail);
    token = (String) SPUtils.get(this, "token", "");
    id = "" + getIntent().getStringExtra("id");
    mPresenter = new PatientPresenterImp(this);
    mMinePresenter = new MinePresenterImp(this);
    binding.ivSearchBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    binding.tvMainTitle.setText("详细资料");

    binding.rlTuwenZx.setOnClickListener(circleClick);
    // The follow checkbox stays unclickable until loadData has a patient, because its listener
    // needs pdb's user id.
    binding.cbConcerned.setClickable(false);
    binding.cbConcerned.setOnClickListener(cbClick);
    binding.rlSvHistory.setOnClickListener(historyClick);
    binding.btnShipin.setOnClickListener(shipinClick);
    binding.btnTuwen.setOnClickListener(tuwenClick);
  }

  @Override public void onResume() {
    // Reloading on every resume refreshes the details after the user returns from a chat, consult
    // or history screen.
    getData();
    super.onResume();
  }

  @Override protected void onDestroy() {
    // Unsubscribing stops a pending service request from touching the binding or starting
    // activities after the activity is gone.
    if (mSetMessageSubscription != null) {
      mSetMessageSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  private void getData() {
    mPresenter.getLongPatientDetail(token, id);
  }

  @Override public void showWarn(@NonNull String msg) {
    Snackbar.make(binding.ivTouxiang, msg, Snackbar.LENGTH_SHORT).show();
  }

  @Override public void fail() {

  }

  @Override public void success() {

  }

  @Override public void loadData(final @NonNull Object data) {
    pdb = (PatientDetailBean) data;
    binding.setPatient(pdb);
    // Sets the avatar from whatever Utils.getMinImgString returns for the patient's avatar URL.
    binding.ivTouxiang.setImageURI(Utils.getMinImgString(pdb.getAvatarUrl()));
    binding.cbConcerned.setClickable(true);
  }

  private View.OnClickListener tuwenClick = new View.OnClickListener() {
    @Override public void onClick(View v) {

      if (pdb != null) {
    /*图文联系按钮*/
        Bundle mBundle = new Bundle();
        // Example label: a name of "A", getSex() true and an age of 30 give "A(男 30岁)".
        String sex = pdb.getSex() ? "男" : "女";
        mBundle.putString("name", pdb.getName() + "(" + sex + " " + pdb.getAge() + "岁)");
        mBundle.putString("userId", pdb.getUserId());
        // pdb's id string must parse as an int, or parseInt throws NumberFormatException.
        mBundle.putInt("id", Integer.parseInt(pdb.getId()));
        IntentUtil.gotoActivity(ChangqiDetailActivity.this, ChatActivity.class, mBundle);
      }
    }
  };

  private View.OnClickListener shipinClick = new View.OnClickListener() {
    @Override public void onClick(View v) {

      if (pdb != null) {
        // An appointed patient goes straight to the consult screen; otherwise a service must be
        // requested first.
        if (pdb.isAppointed()) {
        Bundle mBundle = new Bundle();
        String sex = pdb.getSex() ? "男" : "女";
        mBundle.putString("name", pdb.getName() + "(" + sex + " " + pdb.getAge() + "岁)");
        mBundle.putString("userId", pdb.getUserId());
        // This branch passes the id from the launching intent, not pdb's id.
        mBundle.putInt("id", Integer.parseInt(id));
        mBundle.putInt("videoAppointId", pdb.getVideoAppointId());
          Log.e(TAG, "onClick: VideoAppointId="+ pdb.getVideoAppointId());
          // isChangqi is true only for service types 3 and 4.
          mBundle.putBoolean("isChangqi",pdb.getServiceType()==3||pdb.getServiceType()==4);
        IntentUtil.gotoActivity(ChangqiDetailActivity.this, VideoConsultActivity.class, mBundle);
      } else {
          // Disabling the button blocks duplicate requests while one is in flight. Every callback
          // of the request enables it again.
          binding.btnShipin.setEnabled(false);
          setMessageRequest(pdb.getUserId());
        }
      }
    }
  };

private View.OnClickListener historyClick = new View.OnClickListener() {
    @Override public void onClick(View v) {

      if (pdb!=null){
        /*咨询历史*/
        Intent intent = new Intent(ChangqiDetailActivity.this, ServiceHistoryActivity.class);
        String sex = pdb.getSex() ? "男" : "女";
        intent.putExtra("name", pdb.getName() + "(" + sex + " " + pdb.getAge() + "岁)");
        intent.putExtra("toUserId",pdb.getUserId());
        startActivity(intent);
      }
    }
  };
private View.OnClickListener circleClick = new View.OnClickListener() {
  @Override public void onClick(View v) {

    if (pdb!=null){
      Intent intent = new Intent(ChangqiDetailActivity.this, CiclePersonalActivity.class);
      intent.putExtra("toUserId",pdb.getUserId());
      startActivity(intent);
    }
  }
};

private View.OnClickListener cbClick = new View.OnClickListener() {
  @Override public void onClick(View v) {

    if (pdb!=null){
      // isChecked already shows the new state when this listener runs, so a check means follow and
      // an uncheck means unfollow. The label changes at once without waiting for the presenter's
      // result.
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

  /**设置服务*/
  public void setMessageRequest(final String userId) {
    // The request runs on a new thread and its results are handled on the main thread, since the
    // callbacks change views and start activities.
    mSetMessageSubscription = APIManager.sRetrofit.create(RequestApi.ConsultAPI.class)
        .setMessage((String) SPUtils.get(mContext, "token", ""), userId, 3, "", pdb.getId () + "", 0)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<SetMessageBean>() {
          @Override public void onCompleted() {
            binding.btnShipin.setEnabled(true);
          }

          @Override public void onError(Throwable e) {
            binding.btnShipin.setEnabled(true);
            e.printStackTrace();
            Log.e(TAG, "onError");
          }

          @Override public void onNext(SetMessageBean bean) {

            // Code 1 means the service was set. A video call is then placed only if the chat
            // client is connected, passing the remaining time and service id from the response.
            if (bean.getCode() == 1) {
              if (!EMClient.getInstance().isConnected()) {
                Toast.makeText(mContext, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
              } else {
                startActivity(new Intent(mContext,
                    VideoCallActivity.class).putExtra("username", userId)
                    .putExtra("isComingCall", false)
                    .putExtra("limttime", bean.getResult().getLeftTime())
                    .putExtra("serviceId", bean.getResult().getServiceId()));
              }
            } else {
              // Any other code shows the message returned with the response.
              ToastUtil.showToast(mContext, bean.getMsg().toString());
            }
            binding.btnShipin.setEnabled(true);

          }
        });
  }
}
