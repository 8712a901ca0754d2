/*
 * Shows one video consultation appointment to the doctor and lets them start the call or go to
 * cancellation. init reads the patient's user id, an id and the appointment id from the launching
 * intent, then getPatientDetailInfo loads the appointment, fills the views and stores the response
 * in result. Tapping the video button posts a message through setMessageRequest, and
 * VideoCallActivity opens only when the server accepts it and the chat client is connected. Both
 * buttons do nothing until result is loaded, and onDestroy drops the message subscription.
 */
package com.jalnotor.doctor.module.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.service.ResultBean;
import com.jalnotor.doctor.bean.service.SetMessageBean;
import com.jalnotor.doctor.bean.service.VideoConsultDetailBean;
import com.jalnotor.doctor.huanxin.ui.VideoCallActivity;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.utils.Utils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoConsultActivity extends BaseActivity {
    private static final String TAG = "VideoConsultActivity";
    private Activity mContext = this;
    @BindView(R.id.tv_aptime)
    TextView         aptime;
    @BindView(R.id.iv_touxiang)
    SimpleDraweeView mTouxiang;
    @BindView(R.id.tv_name)
    TextView         mName;
    @BindView(R.id.tv_person_sex)
    TextView         mSex;
    @BindView(R.id.tv_person_old)
    TextView         mAge;
    @BindView(R.id.tv_yuyue_time)
    TextView         mYuyueTime;
    @BindView(R.id.tv_limit)
    TextView         mLimitTime;
    @BindView(R.id.tv_price)
    TextView         mPrice;
    @BindView(R.id.tv_discrible)
    TextView         mDiscrible;

    @BindView(R.id.btn_tuwen_save2)
    TextView videoBtn;
    /**
     * Appointment details from the last successful detail response; stays null before it arrives,
     * on a network error, or when the server answers with a code other than 1.
     */
    private ResultBean result;
    private int     id            = -1;
    /**
     * Keys the detail request and is sent again with the message, so it must be set before
     * getPatientDetailInfo runs.
     */
    private int     videoAppointId=0;
    private String  userId;
    /**
     * Held so onDestroy can unsubscribe; each tap replaces it with the newest request.
     */
    private Subscription mSetMessageSubscription;
    @BindView(R.id.rl_price) RelativeLayout mRLPrice;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_consult;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The launching intent must carry extras, and Bundle.getInt yields 0 for a missing key, so
        // an absent id becomes 0 rather than the field's -1.
        userId = getIntent().getExtras().getString("userId");
        id = getIntent().getExtras().getInt("id");
        // A missing flag reads as false, so the price row stays visible unless the caller asks to
        // hide it.
        boolean isChangqi = getIntent().getBooleanExtra("isChangqi", false);
        if (isChangqi) {
            mRLPrice.setVisibility(View.GONE);
        }
        videoAppointId = getIntent().getExtras().getInt("videoAppointId");
        Log.e("VideoConsultActivity", "init: id=" + id);
        // The title uses the nickname for userId, the same id later passed as the call's username.
        EaseUser user = EaseUserUtils.getUserInfo(userId);
        setActivityTitle("与" + user.getNickname() + "视频咨询");
        // Started last because the request reads videoAppointId, which is assigned just above.
        getPatientDetailInfo();
    }

    @Override
    protected void onDestroy() {
        // Null until the first tap, since the subscription is created only by setMessageRequest.
        if (mSetMessageSubscription != null) {
            mSetMessageSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_tuwen_save2)
    void startVideo() {
        // The call time limit comes from result, so taps before the detail request succeeds do nothing.
        if (result == null) {
            return;
        }
        // Blocks duplicate message posts; every callback of setMessageRequest turns it back on.
        videoBtn.setEnabled(false);
        setMessageRequest();
    }

    @OnClick(R.id.btn_tuwen_save)
    void cancleYuyue() {
        if (result != null) {
            Bundle bundle = new Bundle();
            // The whole loaded appointment travels to the cancellation screen, which is why this
            // also waits for result.
            bundle.putParcelable("result", result);

            IntentUtil.gotoActivity(this, CancelYuyueActivity.class, bundle);

        }

    }

    public void getPatientDetailInfo() {
        RequestApi.PatientListAPI patientListAPI = APIManager.sRetrofit.create(RequestApi.PatientListAPI.class);
        // The stored token defaults to an empty string; work runs on a new thread and results come
        // back on the main thread so the views can be updated.
        patientListAPI.getPatientAppointInfo((String) SPUtils.get(mContext, "token", ""), videoAppointId + "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoConsultDetailBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // result stays null here, so both buttons remain inert until the screen is
                        // reopened.
                        e.printStackTrace();
                        Toast.makeText(mContext, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(VideoConsultDetailBean bean) {
                        if (bean.getCode() == 1) {//data 正常
                            result = bean.getResult();
                            mTouxiang.setImageURI(Utils.getMinImgUrl(result.getAvatarUrl()));
                            mName.setText(result.getName());
                            // true shows male ("男"), false female ("女").
                            if (result.isSex()) {
                                mSex.setText("男");
                            } else {
                                mSex.setText("女");
                            }
                            mAge.setText(result.getAge() + "岁");
                            mYuyueTime.setText(result.getAppointTime());
                            mLimitTime.setText(result.getAppointMinute() + "分钟");
                            mPrice.setText(result.getMoney() + "元");
                            mDiscrible.setText(result.getQuestion());
                            // One appointMinute value sets both windows; with 15 the limit reads
                            // "15分钟" and the note allows the doctor 15 minutes before or after the
                            // start and the patient 15 minutes after it.
                            aptime.setText("您可在预约时间开始前后" + result.getAppointMinute() + "分钟内，向患者发起视频，请您提前预留好时间！\n" + "患者可在预约时间开始后" + result.getAppointMinute() +
                                    "分钟内向您发起视频。");
                        } else {//失败
                            ToastUtil.showToast(mContext, bean.getMsg());
                        }
                    }
                });

    }

    public void setMessageRequest() {
        RequestApi.ConsultAPI consultAPI = APIManager.sRetrofit.create(RequestApi.ConsultAPI.class);
        // Sends userId, the fixed value 3, an empty string, id as text and videoAppointId; result
        // is non-null here because startVideo checked it.
        mSetMessageSubscription = consultAPI.setMessage((String) SPUtils.get(mContext, "token", ""), userId, 3, "", id + "",videoAppointId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SetMessageBean>() {
                    @Override
                    public void onCompleted() {
                        // Re-enabling again after onNext is harmless and also covers a stream that
                        // completes without emitting.
                        videoBtn.setEnabled(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restores the button so the doctor can retry after a failed post.
                        videoBtn.setEnabled(true);
                        e.printStackTrace();
                        Log.e(TAG, "onError");
                    }

                    @Override
                    public void onNext(SetMessageBean bean) {
                        if (bean.getCode() == 1) {
                            // A server success alone does not start the call; without a live chat
                            // connection only a toast is shown.
                            if (!EMClient.getInstance().isConnected()) {
                                Toast.makeText(mContext, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                            } else {
                                // isComingCall false marks an outgoing call, and the "limttime"
                                // extra carries the appointment's minute limit to the call screen.
                                startActivity(new Intent(mContext, VideoCallActivity.class)
                                        .putExtra("username", userId)
                                        .putExtra("isComingCall", false)
                                        .putExtra("limttime", result.getAppointMinute()));

                            }

                        } else {
                            ToastUtil.showToast(mContext, bean.getMsg().toString());
                        }
                        // Reached on every onNext outcome, so the button is usable again whether
                        // the call opened or a message was shown.
                        videoBtn.setEnabled(true);

                    }


                });
    }

}
