/*
 * Runs the doctor's side of a one-to-one video call on the Hyphenate call manager, as either
 * caller or callee, and reports the call's progress to the app's backend. onCreate reads the
 * intent extras, fills the patient header, binds the local and remote surfaces and registers a
 * call-state listener; that listener posts its view work through runOnUiThread and keeps the
 * shared fields Statu, isPause, callingState and isInCalling up to date. Answering, refusing,
 * hanging up and switching camera are sent as numbered actions to the inherited handler. On
 * ACCEPTED the server returns the time left, which the chronometer enforces; on DISCONNECTED the
 * error and the isFollowUp extra decide between saving a follow-up result, opening the consult end
 * screen and notifying the peer. A camera data processor shifts the brightness of each camera
 * frame according to a seek bar.
 */
package com.jalnotor.doctor.huanxin.ui;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;
import com.hyphenate.util.PathUtil;
import com.superrtc.sdk.VideoView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.api.follow.OnFollowUpAPI;
import com.jalnotor.doctor.api.follow.VideoCallAPI;
import com.jalnotor.doctor.app.MyApplication;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.bean.follow.MsgPatientInfoBean;
import com.jalnotor.doctor.bean.follow.PatientInfoBean;
import com.jalnotor.doctor.bean.service.PushMsgByVideoStatus;
import com.jalnotor.doctor.bean.service.SetMessageBean;
import com.jalnotor.doctor.bean.service.VideoConsultHangleBean;
import com.jalnotor.doctor.huanxin.DemoHelper;
import com.jalnotor.doctor.module.follow.FollowUpResultInputActivity;
import com.jalnotor.doctor.module.follow.info.view.PatientDataView;
import com.jalnotor.doctor.module.service.VideoConsultEndActivity;
import com.jalnotor.doctor.presenter.follow.BaseSubscriber;
import com.jalnotor.doctor.presenter.follow.info.PatientDataPresenter;
import com.jalnotor.doctor.presenter.follow.info.PatientDataPresenterImp;
import com.jalnotor.doctor.utils.FollowUpUtils;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds on CallActivity, using its fields such as handler, audioManager, soundPool, ringtone,
 * callingState, username, ext and limitTime, and its openSpeakerOn, closeSpeakerOn and
 * saveCallRecord methods. It is passed to PatientDataPresenterImp as a PatientDataView and
 * receives patient details back through setInfo.
 */
public class VideoCallActivity extends CallActivity implements View.OnClickListener, PatientDataView {
    private static final String TAG = "VideoCallActivity";
    private static final int CAMERA = 2;
    private RelativeLayout rootContainer;
    private RelativeLayout topContainer;
    private RelativeLayout bottomContainer;

    private RelativeLayout called;
    private RelativeLayout calling;
    private RelativeLayout mZixunren;
    private RelativeLayout mCallingLayout;
    private TextView tv_sex;
    private TextView tv_person_name1;
    private TextView tv_person_sex1;
    private TextView tv_person_old1;
    private TextView tv_info;
    private TextView tv_person_name;
    private TextView tv_person_sex;
    private TextView tv_person_old;
    private TextView tv_voice_hint;
    private Button btn_voice_mianti;
    private TextView tv_hint;
    private SimpleDraweeView iv_icon;

    /**
     * Patient header values shared by the ringing screen, the in-call header and the follow-up
     * result screen; only the four-argument setUserInfo assigns them.
     */
    private String imageUrl;
    private String mNickName,mSex;
    /**
     * -1 marks an unknown age; it suppresses both the "岁" labels and the combined sex and age
     * text.
     */
    private int mAge;
    private RelativeLayout comingBtnContainer;
    private Button refuseBtn;
    private Button answerBtn;
    private Button hangupBtn;
    private Button hangupBtn_ing;
    private ImageView muteImage;
    private ImageView handsFreeImage;
    private Button toggleVideoBtn;
    private TextView nickTextView;
    private TextView callStateTextView;
    private Button recordBtn;
    private TextView switchCameraBtn;
    private LinearLayout voiceContronlLayout;

    private Dialog dialog1;
    private Dialog dialog2;
    private Dialog dialog3;
    private Dialog dialog4;

    /**
     * Set only by the answer button, so it is true only for a callee who answered; DISCONNECTED
     * uses it to tell an ended conversation from an unanswered one.
     */
    private boolean isAnswered;
    private boolean isHandsfreeState;
    private boolean isInCalling;
    /**
     * Flipped on each tap of the mute icon and chooses whether the next tap pauses or resumes
     * voice transfer.
     */
    private boolean isMuteState;
    /**
     * True from a remote VIDEO_PAUSE or VOICE_PAUSE until the matching resume. While set, ACCEPTED
     * keeps the video views hidden, the refuse button asks for exit confirmation instead of
     * refusing, and taps on the root layout leave the bars alone.
     */
    private boolean isPause;
    /**
     * Wall-clock milliseconds taken at ACCEPTED; saveFollowUp measures the call from here and
     * sends it as the start time.
     */
    private long acceptedTime;
    /**
     * Filled from the accept response and handed to VideoConsultEndActivity; stays 0 if that
     * response never arrives.
     */
    private int videoAppointId;

    /**
     * Set by the hang-up button, the exit confirmation, the time limit and the network timeout
     * before they send action 4, so DISCONNECTED shows the local hang-up text instead of the text
     * saying the other side hung up.
     */
    private boolean endCallTriggerByMe = false;

    private CountdownView mCountdownView;

    /**
     * Loop flag for the thread started by startMonitor; stopMonitor clears it from onDestroy.
     */
    private boolean monitor = true;
    private EMCallManager.EMVideoCallHelper callHelper;
    /**
     * Tracks whether callHelper is recording; the hang-up paths and onDestroy stop the recording
     * while it is set.
     */
    boolean isRecording = false;
    private Vibrator vibrator = null;

    private TextView tv_hint1;

    private Chronometer chronometer;
    private Chronometer chronometer_voice;

    private final String FOLLOW_UP = "FollowUp";
    private TextView netwrokStatusVeiw;
    /**
     * Latest state among CONNECTED, ACCEPTED, NETWORK_UNSTABLE, NETWORK_NORMAL and DISCONNECTED.
     * The 20-second timers and the posted pause and resume runnables read it again because the
     * call may have moved on by the time they run; pause and resume events do not change it.
     */
    private EMCallStateChangeListener.CallState Statu;
    /**
     * True while a network-unstable timer is pending, so repeated NETWORK_UNSTABLE events do not
     * start a second timer; the timer clears it when it finishes.
     */
    private boolean unNetwork;
    private boolean connect;
    private Handler uiHandler;
    private SimpleDraweeView iv_touxiang1;
    private SimpleDraweeView iv_touxiang;
    private PatientDataPresenter patientDataPresenter;
    /**
     * 20-second timer started on CONNECTED that shows the caller's reminder dialog at its
     * ten-second mark.
     */
    private CountDownTimer mCountTimerShowDialog;
    private CountDownTimer networkFaile;
    /**
     * False only for the callee; decides whether the reminder from mCountTimerShowDialog is shown.
     */
    private boolean callByMe = true;

    /**
     * One instance is both registered as the camera data processor and adjusted by
     * YDeltaSeekBarListener.
     */
    private BrightnessDataProcess dataProcessor = new BrightnessDataProcess();
    int flagint = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means Android is recreating the activity; the call is not rebuilt, so
        // the new instance closes before any view or listener is set up.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.em_activity_video_call);
        patientDataPresenter = new PatientDataPresenterImp(this);

        // Shared flag marking a video call screen as open; onDestroy resets it.
        DemoHelper.getInstance().isVideoCalling = true;
        callType = 1;
        // Lets an incoming call appear over the lock screen, wakes the display and keeps it on for
        // the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Created on the main thread, so runnables the DISCONNECTED branch posts to it run on the
        // main thread.
        uiHandler = new Handler();
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_hint1 = (TextView) findViewById(R.id.tv_hint1);
        comingBtnContainer = (RelativeLayout) findViewById(R.id.ll_coming_call);
        called = (RelativeLayout) findViewById(R.id.rl_called);
        calling = (RelativeLayout) findViewById(R.id.rl_call_bottom);
        rootContainer = (RelativeLayout) findViewById(R.id.root_layout);
        refuseBtn = (Button) findViewById(R.id.btn_refuse_call);
        answerBtn = (Button) findViewById(R.id.btn_answer_call);
        hangupBtn = (Button) findViewById(R.id.btn_hangup_call);
        hangupBtn_ing = (Button) findViewById(R.id.btn_hangup);
        muteImage = (ImageView) findViewById(R.id.iv_mute);
        handsFreeImage = (ImageView) findViewById(R.id.iv_handsfree);
        callStateTextView = (TextView) findViewById(R.id.tv_call_state);
        nickTextView = (TextView) findViewById(R.id.tv_nick);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        voiceContronlLayout = (LinearLayout) findViewById(R.id.ll_voice_control);
        RelativeLayout ll_btns = (RelativeLayout) findViewById(R.id.ll_btns);
        topContainer = (RelativeLayout) findViewById(R.id.rl_zixunren);
        bottomContainer = (RelativeLayout) findViewById(R.id.rl_call_bottom);
        netwrokStatusVeiw = (TextView) findViewById(R.id.tv_network_status);
        recordBtn = (Button) findViewById(R.id.btn_record_video);
        switchCameraBtn = (TextView) findViewById(R.id.btn_switch_camera);
        SeekBar ydelta_seekbar = (SeekBar) findViewById(R.id.seekbar_y_detal);
        mCallingLayout = (RelativeLayout) findViewById(R.id.rl_calling_layout);
        mZixunren = (RelativeLayout) findViewById(R.id.rl_zixunren);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_person_name1 = (TextView) findViewById(R.id.tv_person_name1);
        tv_person_sex1 = (TextView) findViewById(R.id.tv_person_sex1);
        tv_person_old1 = (TextView) findViewById(R.id.tv_person_old1);
        tv_person_name = (TextView) findViewById(R.id.tv_person_name);
        tv_person_sex = (TextView) findViewById(R.id.tv_person_sex);
        tv_person_old = (TextView) findViewById(R.id.tv_person_old);
        iv_icon = (SimpleDraweeView) findViewById(R.id.iv_icon);
        iv_touxiang1 = (SimpleDraweeView) findViewById(R.id.iv_touxiang1);
        iv_touxiang = (SimpleDraweeView) findViewById(R.id.iv_touxiang);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_voice_hint = (TextView) findViewById(R.id.tv_voice_hint);
        btn_voice_mianti = (Button) findViewById(R.id.btn_voice_mianti);
        chronometer_voice = (Chronometer) findViewById(R.id.chronometer_voice);
        mCountdownView = (CountdownView) findViewById(R.id.countdownView);

        // Every button uses onClick, which switches on the view id.
        btn_voice_mianti.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);
        answerBtn.setOnClickListener(this);
        hangupBtn.setOnClickListener(this);
        hangupBtn_ing.setOnClickListener(this);
        muteImage.setOnClickListener(this);
        handsFreeImage.setOnClickListener(this);
        rootContainer.setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        switchCameraBtn.setOnClickListener(this);
        // The seek bar drives the brightness offset applied to the camera frames.
        ydelta_seekbar.setOnSeekBarChangeListener(new YDeltaSeekBarListener());

        // A fresh random id for each activity instance, kept in the inherited msgid field.
        msgid = UUID.randomUUID().toString();

        // 获取传过来的通话类型
        isInComingCall = getIntent().getBooleanExtra("isComingCall", false);
        // ext holds the marker string only for follow-up calls; it later selects between the
        // follow-up save and the consult end screen, and between sendCallMsg and
        // pushMsgByVideoStatus on failures.
        ext = getIntent().getBooleanExtra("isFollowUp", false) ? FOLLOW_UP : null;
        username = getIntent().getStringExtra("username");
        // Minutes of call allowed; the "limttime" extra, 10000 when absent, is kept until
        // acceptVideoRequest overwrites it with the server's remaining time.
        limitTime = getIntent().getIntExtra("limttime", 10000);
        //设置用户信息
        setUserInfo();
        // The callee's local preview, and the caller's after ACCEPTED; placed on top so it draws
        // above the full-screen remote video.
        localSurface = (EMLocalSurfaceView) findViewById(R.id.local_surface);
        localSurface.setZOrderMediaOverlay(true);
        localSurface.setZOrderOnTop(true);
        // 主叫 mlocalsurface
        mLocalSurface = (EMLocalSurfaceView) findViewById(R.id.calling_local_surface);
        // Caller's local preview while the call is still ringing; it fills its view, cropping as
        // needed, and is hidden at ACCEPTED.
        mLocalSurface.setZOrderMediaOverlay(true);
        mLocalSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
        oppositeSurface = (EMOppositeSurfaceView) findViewById(R.id.opposite_surface);
        oppositeSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);

        // Registered before dialing or ringing starts so no early state change is missed.
        addCallStateListener();
        if (!isInComingCall) {
            callByMe = true;     //主叫方
            // Sound pool with a single stream for the outgoing ring; ACCEPTED stops it through
            // streamID.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            outgoing = soundPool.load(this, R.raw.em_outgoing, 1);

            // Caller layout: the incoming-call controls and the callee preview stay hidden, and
            // the patient header with the hang-up button is shown.
            localSurface.setVisibility(View.GONE);
            comingBtnContainer.setVisibility(View.INVISIBLE);
            called.setVisibility(View.GONE);
            mCallingLayout.setVisibility(View.VISIBLE);
            iv_touxiang.setImageURI(imageUrl);
            tv_person_name.setText(mNickName);
            tv_person_sex.setText(mSex);
            if (mAge != -1) {
                tv_person_old.setText(mAge + "岁");
            }
            hangupBtn.setVisibility(View.VISIBLE);
            String st = getResources().getString(R.string.Are_connected_to_each_other);
            tv_hint.setText(st);
            // While ringing, the caller previews itself in mLocalSurface; ACCEPTED binds
            // localSurface instead.
            EMClient.getInstance().callManager().setSurfaceView(mLocalSurface, oppositeSurface);
            // Hands action 0 to the inherited handler; for the caller this is the only call action
            // sent from onCreate.
            handler.sendEmptyMessage(0);
        } else {//被叫方
            callByMe = false;
            Log.e(TAG, "incoming call");
            called.setVisibility(View.VISIBLE);
            voiceContronlLayout.setVisibility(View.INVISIBLE);
            mCallingLayout.setVisibility(View.GONE);
            localSurface.setVisibility(View.INVISIBLE);
            Uri ringUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // Ringtone mode and loudspeaker so the ring is heard; answering turns the speaker on
            // again through openSpeakerOn.
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            ringtone = RingtoneManager.getRingtone(this, ringUri);
            ringtone.play();
            vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            // The pattern is off and on times in ms: wait 1 s, vibrate 2 s, wait 1 s, vibrate 2 s,
            // then repeat from index 0 until refuse, answer, back or onDestroy cancels it.
            vibrator.vibrate(new long[]{1000, 2000, 1000, 2000}, 0);
            // The callee binds its preview straight to localSurface and keeps that binding for the
            // whole call.
            EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
        }
        // The video helper here is used only to start and stop recording.
        callHelper = EMClient.getInstance().callManager().getVideoCallHelper();
        // 注册视频数据流处理器
        EMClient.getInstance().callManager().setCameraDataProcessor(dataProcessor);
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        // Intent extras come first; a missing name together with age -1, the default, triggers the
        // fallback lookup.
        String name=getIntent().getStringExtra("name");
        String sex=getIntent().getStringExtra("sex");
        int age = getIntent().getIntExtra("age",  -1);
        String avatarUrl=getIntent().getStringExtra("avatarUrl");
        if (TextUtils.isEmpty(name)&&age==-1){
            // 从缓存获取
            MsgPatientInfoBean msgPatient = MyApplication.getInstance().getMsgPatientInfo(username);
            if (msgPatient == null) {
                // Nothing cached: ask the presenter, whose answer arrives later through setInfo;
                // meanwhile the header is filled with whatever the extras held, so nickTextView
                // shows username while name is null.
                patientDataPresenter.getPatientInfo(username);
            } else {
                name = msgPatient.name;
                // The cached sex value is converted by FollowUpUtils.toSex before it is shown.
                sex = FollowUpUtils.toSex(msgPatient.sex);
                age = msgPatient.getAge();
                avatarUrl = msgPatient.avatarUrl;
            }
        }
        // Runs on every path so the fields and views hold the best data known at this point.
        setUserInfo(name,sex,age,avatarUrl);
    }

    private void setUserInfo(String name,String sex,int age,String avatarUrl){
        mNickName = name;
        mSex=sex;
        mAge=age;
        imageUrl=avatarUrl;
        // The combined label needs both parts, e.g. sex "男" and age 35 give "男 35岁"; an empty sex
        // or an age of -1 leaves the label unchanged.
        if (!(TextUtils.isEmpty(mSex)||mAge==-1)) {
            tv_sex.setText(mSex + " " +mAge + "岁");

        }
        // Falls back to the chat user name when no display name is known.
        nickTextView.setText(mNickName==null?username:mNickName);
        iv_icon.setImageURI(imageUrl);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setInfo(PatientInfoBean info) {
        // Presenter callback; the fetched fields go through the same path as the intent data.
        setUserInfo(info.getName(),info.getSexName(),info.age,info.avatarUrl);
    }

    @Override
    public void networkComplete(Object tag) {

    }

    /**
     * 设置通话状态变化的回调
     */
    void addCallStateListener() {
        // Called by the call manager on each state change; view updates are posted with
        // runOnUiThread.
        callStateListener = new EMCallStateChangeListener() {

            @Override
            public void onCallStateChanged(CallState callState, CallError error) {
                Log.e(TAG, "onCallStateChanged: CallState = " + callState);
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        Log.e(TAG, "onCallStateChanged: CallState=CONNECTING");
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                voiceContronlLayout.setVisibility(View.GONE);
                                tv_hint.setText(R.string.Are_connected_to_each_other);

                            }
                        });
                        break;
                    case CONNECTED: // 双方已经建立连接
                        Log.e(TAG, "onCallStateChanged: CallState=CONNECTED");
                        // Recorded before posting so the 20-second timer below sees CONNECTED
                        // unless a later state replaces it.
                        Statu = CallState.CONNECTED;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                tv_hint.setText(R.string.have_connected_with);

                            }
                        });
                        // CountDownTimer needs a Looper thread; creating it inside runOnUiThread
                        // ties its ticks to the main thread so it can show and dismiss dialogs.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        mCountTimerShowDialog = new CountDownTimer(20000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (Statu == CallState.CONNECTED) {
                                    // Whole seconds left, rounded down: with ticks about a second
                                    // apart, the tick that sees between 10000 and 10999 ms
                                    // remaining gives 10 and shows the reminder once.
                                    long lastTime = millisUntilFinished / 1000;
                                    if (lastTime == 10) {
                                        if (callByMe) {
                                            showDialog1();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFinish() {
                                // After 20 seconds still in CONNECTED, not yet accepted, the
                                // reminder is taken down; ACCEPTED and DISCONNECTED dismiss it
                                // earlier.
                                if (Statu == CallState.CONNECTED) {
                                    if (dialog1 != null)
                                        dialog1.dismiss();
                                }
                                mCountTimerShowDialog.cancel();

                            }

                        };
                        mCountTimerShowDialog.start();
                            }
                        });

                        break;
                    case ACCEPTED: // 电话接通成功

                        Log.e(TAG, "onCallStateChanged: CallState=ACCEPTED");
                        // Cancels the pending timeout hang-up and asks the server to register the
                        // accepted call, which also returns the time limit.
                        Statu = CallState.ACCEPTED;
                        Log.e(TAG, "ACCEPTED");
                        acceptedTime = System.currentTimeMillis();
                        handler.removeCallbacks(timeoutHangup);
                        acceptVideoRequest(username);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog1 != null)
                                    dialog1.dismiss();
                                // Swaps the ringing layout for the in-call layout; while the
                                // remote side has paused, the video views stay hidden until the
                                // resume event.
                                mLocalSurface.setVisibility(View.GONE);
                                mCallingLayout.setVisibility(View.GONE);
                                if (!isPause) {
                                    oppositeSurface.setVisibility(View.VISIBLE);
                                    localSurface.setVisibility(View.VISIBLE);
                                    calling.setVisibility(View.VISIBLE);
                                    mZixunren.setVisibility(View.VISIBLE);
                                }
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    iv_touxiang1.setImageURI(imageUrl);
                                }
                                tv_person_name1.setText(mNickName);
                                tv_person_sex1.setText(mSex);
                                if (mAge != -1) {
                                    tv_person_old1.setText(mAge + "岁");
                                }
                                // Moves the caller's local preview from mLocalSurface to
                                // localSurface; for the callee the binding stays the same.
                                EMClient.getInstance().callManager().setSurfaceView(localSurface, oppositeSurface);
                                try {
                                    if (soundPool != null)
                                        soundPool.stop(streamID);
                                } catch (Exception e) {
                                }
                                // Calls start on the loudspeaker, matching isHandsfreeState set
                                // just below.
                                openSpeakerOn();

                                TextView is_p2p = (TextView) findViewById(R.id.tv_is_p2p);
                                is_p2p.setText(EMClient.getInstance().callManager().isDirectCall() ? R.string.direct_call
                                        : R.string.relay_call);
                                handsFreeImage.setImageResource(R.drawable.em_icon_speaker_on);
                                isHandsfreeState = true;
                                isInCalling = true;
                                nickTextView.setVisibility(View.INVISIBLE);
                                callStateTextView.setText(R.string.In_the_call);
                                tv_hint1.setText(R.string.In_the_call);
                                // NORMAL marks an established call; DISCONNECTED and the
                                // root-layout tap both read it.
                                callingState = CallingState.NORMAL;
                                // Starts the visible call timer here; acceptVideoRequest resets
                                // its base when the server replies.
                                chronometer.setBase(SystemClock.elapsedRealtime());
                                // 通话成功，开始计时
                                chronometer.start();
                            }
                        });
                        break;
                    case NETWORK_UNSTABLE: // 网络不稳定
                        Log.e(TAG, "onCallStateChanged: NETWORK_UNSTABLE");
                        // Recorded so the timer started below can check, 20 s later, whether the
                        // network recovered.
                        Statu = CallState.NETWORK_UNSTABLE;
                        runOnUiThread(new Runnable(){

                            @Override
                            public void run() {
                                netwrokStatusVeiw.setVisibility(View.VISIBLE);
                                // No-data errors get their own message; any other error shows the
                                // general unstable text.
                                if (error == CallError.ERROR_NO_DATA) {
                                    netwrokStatusVeiw.setText(R.string.no_call_data);
                                } else {
                                    netwrokStatusVeiw.setText(R.string.network_unstable);
                                }
                                // Only the first unstable event starts the timer; later ones
                                // inside the 20 s window only refresh the text.
                                if(unNetwork==false) {
                                    networkFaile = new CountDownTimer(20000, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                        }
                                        public void onFinish() {
                                            // Still unstable after 20 s: runs the same local
                                            // hang-up steps as the exit confirmation. If
                                            // NETWORK_NORMAL or any other tracked state arrived
                                            // meanwhile, the call is left running.
                                            if(Statu == CallState.NETWORK_UNSTABLE){
                                                hangupBtn_ing.setEnabled(false);
                                                chronometer.stop();
                                                chronometer_voice.stop();
                                                endCallTriggerByMe = true;
                                                callStateTextView.setText(getResources().getString(R.string.hanging_up));
                                                tv_hint.setText(getResources().getString(R.string.hanging_up));
                                                tv_hint1.setText(getResources().getString(R.string.hanging_up));
                                                if (isRecording) {
                                                    callHelper.stopVideoRecord();
                                                }
                                                handler.sendEmptyMessage(4);
                                            }
                                            unNetwork=false;
                                            networkFaile.cancel();
                                        }
                                    };
                                    networkFaile.start();
                                }
                                // Set after the check so the next event sees a pending timer.
                                unNetwork = true;
                            }});
                        break;
                    case NETWORK_NORMAL:// 网络恢复正常
                        Log.e(TAG, "onCallStateChanged: CallState=NETWORK_NORMAL");
                        Statu = CallState.NETWORK_NORMAL;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Hides the warning; Statu now differs from NETWORK_UNSTABLE, so a
                                // pending timer will not hang up.
                                netwrokStatusVeiw.setVisibility(View.INVISIBLE);

                            }
                        });
                        break;
                    case VIDEO_PAUSE: {
                        Log.e(TAG, "onCallStateChanged: CallState=VIDEO_PAUSE1");
                        // Set before the view work is posted, so onClick sees the paused state
                        // even before the layout changes.
                        isPause = true;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // A pause event queued after the call ended must not bring the
                                // call views back.
                                if (Statu == CallState.DISCONNECTED) {
                                    return;
                                }
                                // The remote side paused: the incoming-call screen is reused with
                                // the answer button hidden, so its refuse button becomes an exit
                                // button, and a voice-mode timer is shown.
                                comingBtnContainer.setVisibility(View.VISIBLE);
                                called.setVisibility(View.VISIBLE);
                                answerBtn.setVisibility(View.GONE);
                                localSurface.setVisibility(View.GONE);
                                tv_info.setVisibility(View.GONE);
                                tv_voice_hint.setVisibility(View.VISIBLE);
                                btn_voice_mianti.setVisibility(View.VISIBLE);
                                nickTextView.setVisibility(View.VISIBLE);
                                oppositeSurface.setVisibility(View.GONE);
                                calling.setVisibility(View.GONE);
                                mZixunren.setVisibility(View.GONE);
                                chronometer_voice.setVisibility(View.VISIBLE);
                                // Copies the base so the voice timer continues from the call's
                                // elapsed time instead of restarting at zero.
                                chronometer_voice.setBase(chronometer.getBase());
                                chronometer_voice.start();
                                Log.e(TAG, "onCallStateChanged: CallState=VIDEO_PAUSE2");

                            }
                        });
                        break;
                    }
                    case VIDEO_RESUME: {
                        Log.e(TAG, "onCallStateChanged: CallState=VIDEO_RESUME1");
                        // Cleared before posting, mirroring VIDEO_PAUSE.
                        isPause = false;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (Statu == CallState.DISCONNECTED) {
                                    return;
                                }
                                Log.e(TAG, "onCallStateChanged: CallState=VIDEO_RESUME2");
                                // Restores the in-call video layout that the pause hid.
                                called.setVisibility(View.GONE);
                                comingBtnContainer.setVisibility(View.GONE);
                                oppositeSurface.setVisibility(View.VISIBLE);
                                calling.setVisibility(View.VISIBLE);
                                mZixunren.setVisibility(View.VISIBLE);
                                localSurface.setVisibility(View.VISIBLE);

                            }
                        });
                        break;
                    }
                    case VOICE_PAUSE: {
                        Log.e(TAG, "onCallStateChanged: CallState=VOICE_PAUSE");
                        // Handled exactly like VIDEO_PAUSE, with the same flag and the same view
                        // changes.
                        isPause = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Statu == CallState.DISCONNECTED) {
                                    return;
                                }
                                comingBtnContainer.setVisibility(View.VISIBLE);
                                called.setVisibility(View.VISIBLE);
                                answerBtn.setVisibility(View.GONE);
                                localSurface.setVisibility(View.GONE);
                                tv_info.setVisibility(View.GONE);
                                tv_voice_hint.setVisibility(View.VISIBLE);
                                btn_voice_mianti.setVisibility(View.VISIBLE);
                                nickTextView.setVisibility(View.VISIBLE);
                                oppositeSurface.setVisibility(View.GONE);
                                calling.setVisibility(View.GONE);
                                mZixunren.setVisibility(View.GONE);
                                chronometer_voice.setVisibility(View.VISIBLE);
                                chronometer_voice.setBase(chronometer.getBase());
                                chronometer_voice.start();
                                Log.e(TAG, "onCallStateChanged: CallState=VIDEO_PAUSE2");
                            }
                        });
                        break;
                    }
                    case VOICE_RESUME: {
                        Log.e(TAG, "onCallStateChanged: CallState=VOICE_RESUME");
                        // Same restore as VIDEO_RESUME.
                        isPause = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (Statu == CallState.DISCONNECTED) {
                                    return;
                                }
                                Log.e(TAG, "onCallStateChanged: CallState=VIDEO_RESUME2");
                                called.setVisibility(View.GONE);
                                comingBtnContainer.setVisibility(View.GONE);
                                oppositeSurface.setVisibility(View.VISIBLE);
                                calling.setVisibility(View.VISIBLE);
                                mZixunren.setVisibility(View.VISIBLE);
                                localSurface.setVisibility(View.VISIBLE);

                            }
                        });
                        break;
                    }
                    case DISCONNECTED: // 电话断了
                        // Closes the caller's reminder right away since the call is over.
                        if (dialog1 != null) {
                            dialog1.dismiss();
                        }
                        // Set before posting so queued pause and resume runnables skip their work.
                        Statu = CallState.DISCONNECTED;
                        Log.e(TAG, "DISCONNNECTED");
                        Log.e(TAG, "chronometer.getText()=" + chronometer.getText());
                        // The call has ended, so the scheduled timeout hang-up must not run.
                        handler.removeCallbacks(timeoutHangup);
                        final CallError fError = error;
                        runOnUiThread(new Runnable() {
                            // Default close path: saves the call record 200 ms after the texts are
                            // set; the branches that return early save it themselves after 4 s.
                            private void postDelayedCloseMsg() {
                                uiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveCallRecord();
                                    }
                                }, 200);
                            }

                            @Override
                            public void run() {
                                chronometer.stop();
                                chronometer_voice.stop();
                                // Captures the elapsed text before the branches below, some of
                                // which finish the activity.
                                callDruationText = chronometer.getText().toString();
                                String st1 = getResources().getString(R.string.The_other_party_refused_to_accept);
                                String st2 = getResources().getString(R.string.Connection_failure);
                                String st3 = getResources().getString(R.string.The_other_party_is_not_online);
                                String st4 = getResources().getString(R.string.The_other_is_on_the_phone_please);
                                String st5 = getResources().getString(R.string.The_other_party_did_not_answer);
                                String st6 = getResources().getString(R.string.hang_up);
                                String st7 = getResources().getString(R.string.The_other_is_hang_up);
                                String st8 = getResources().getString(R.string.did_not_answer);
                                String st9 = getResources().getString(R.string.Has_been_cancelled);
                                // Refused, offline and busy each show a message that cannot be
                                // tapped away, then after 4000 ms save the record, close the
                                // dialog and finish; they return so postDelayedCloseMsg is not
                                // scheduled as well.
                                if (fError == CallError.REJECTED) {
                                    callingState = CallingState.BEREFUESD;
                                    callStateTextView.setText(st1);
                                    tv_hint.setText(st1);
                                    showDialog4(st1);
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveCallRecord();
                                            if (dialog4 != null && dialog4.isShowing())
                                                dialog4.dismiss();
                                            finish();
                                        }
                                    }, 4000);
                                    return;
                                } else if (fError == CallError.ERROR_TRANSPORT) {
                                    // For follow-up calls a transport failure also sends the
                                    // follow-up notice before the texts change.
                                    if (FOLLOW_UP.equals(ext)) {
                                        sendCallMsg();
                                    }
                                    callStateTextView.setText(st2);
                                    tv_hint.setText(st2);
                                } else if (fError == CallError.ERROR_UNAVAILABLE) {
                                    callingState = CallingState.OFFLINE;
                                    callStateTextView.setText(st3);
                                    tv_hint.setText(st3);
                                    showDialog4(st3);
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveCallRecord();
                                            if (dialog4 != null && dialog4.isShowing())
                                                dialog4.dismiss();
                                            finish();
                                        }
                                    }, 4000);
                                    // Offline: follow-up calls send the notice, other calls report
                                    // status 0 through pushMsgByVideoStatus; the busy branch below
                                    // reports 1.
                                    if (FOLLOW_UP.equals(ext)) {
                                        sendCallMsg();
                                    } else {
                                        pushMsgByVideoStatus(username, 0);
                                    }
                                    return;
                                } else if (fError == CallError.ERROR_BUSY) {
                                    callingState = CallingState.BUSY;
                                    callStateTextView.setText(st4);
                                    tv_hint.setText(st4);
                                    showDialog4(st4);
                                    uiHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveCallRecord();
                                            if (dialog4 != null && dialog4.isShowing())
                                                dialog4.dismiss();
                                            finish();
                                        }
                                    }, 4000);
                                    if (FOLLOW_UP.equals(ext)) {
                                        sendCallMsg();
                                    } else {
                                        pushMsgByVideoStatus(username, 1);
                                    }
                                    return;
                                } else if (fError == CallError.ERROR_NORESPONSE) {
                                    // No response: follow-up calls send the notice first, and the
                                    // record is saved through the default close path.
                                    if (FOLLOW_UP.equals(ext)) {
                                        sendCallMsg();
                                    }
                                    callingState = CallingState.NORESPONSE;
                                    callStateTextView.setText(st5);
                                    tv_hint.setText(st5);
                                } else if (fError == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED
                                        || fError == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
                                    // Mismatched SDK versions on either side only show a message,
                                    // and the state label is made visible for it.
                                    callingState = CallingState.VERSION_NOT_SAME;
                                    callStateTextView.setVisibility(View.VISIBLE);
                                    callStateTextView.setText(R.string.call_version_inconsistent);
                                } else {
                                    // Any other error, including a normal hang-up: an answered
                                    // callee reports the duration through disconnectVideoRequest
                                    // whichever side hung up.
                                    if (isAnswered) {
                                        callingState = CallingState.NORMAL;
                                        if (endCallTriggerByMe) {
                                            tv_hint.setText(st6);
                                            tv_hint1.setText(st6);
                                            disconnectVideoRequest(username, chronometer.getText().toString());
                                        } else {
                                            callStateTextView.setText(st7);
                                            tv_hint.setText(st7);
                                            tv_hint1.setText(st7);
                                            disconnectVideoRequest(username, chronometer.getText().toString());

                                        }
                                    } else {
                                        // An incoming call that was never answered closes at once.
                                        if (isInComingCall) {
                                            callingState = CallingState.UNANSWERED;
                                            callStateTextView.setText(st8);
                                            tv_hint.setText(st8);
                                            finish();
                                    } else {
                                            // A caller whose call never reached ACCEPTED, so
                                            // callingState is not NORMAL, counts as cancelled and
                                            // closes; one that did reach it reports the duration
                                            // like an answered call.
                                            if (callingState != CallingState.NORMAL) {
                                                if (FOLLOW_UP.equals(ext)) {
                                                    sendCallMsg();
                                                }
                                                callingState = CallingState.CANCED;
                                                callStateTextView.setText(st9);
                                                tv_hint.setText(st9);
                                                tv_hint1.setText(st9);
                                                finish();
                                            } else {
                                                callStateTextView.setText(st6);
                                                tv_hint.setText(st6);
                                                tv_hint1.setText(st6);
                                                disconnectVideoRequest(username, chronometer.getText().toString());
                                            }


                                        }
                                    }
                                }

                                // Reached by every branch that did not return, including those
                                // that already called finish.
                                postDelayedCloseMsg();
                            }
                        });

                        break;

                    default:
                        break;
                }

            }
        };
        // Registered with the call manager once built, so later state changes arrive here.
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
    }


    /**
     * 点击事件
     *
     * @param v view
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refuse_call: // 拒绝接听
                // While the remote side is paused this button sits on the reused incoming screen
                // and means leaving the call, so it asks for confirmation; otherwise it refuses
                // through handler action 3.
                if (isPause) {
                    showDialog3();
                } else {
                    refuseBtn.setEnabled(false);
                    handler.sendEmptyMessage(3);
                }
                if (vibrator != null)
                    vibrator.cancel();
                break;
            case R.id.btn_answer_call: // 接听通话
                Log.e(TAG, "btn_answer_call,434");
                // Disabled at once so a second tap cannot answer twice.
                answerBtn.setEnabled(false);
                openSpeakerOn();
                if (ringtone != null)
                    ringtone.stop();
                if (vibrator != null)
                    vibrator.cancel();
                callStateTextView.setText("answering...");
                tv_hint.setText("answering...");
                // Hands action 2 to the inherited handler, then switches to the in-call layout
                // with the speaker on.
                handler.sendEmptyMessage(2);
                handsFreeImage.setImageResource(R.drawable.em_icon_speaker_on);
                // Set only here; DISCONNECTED reads it to treat the call as answered.
                isAnswered = true;
                isHandsfreeState = true;
                comingBtnContainer.setVisibility(View.INVISIBLE);
                called.setVisibility(View.GONE);
                oppositeSurface.setVisibility(View.VISIBLE);
                mCallingLayout.setVisibility(View.GONE);
                hangupBtn.setVisibility(View.VISIBLE);
                localSurface.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_hangup_call: // 结束通话或者取消通话
                // Hang-up without confirmation, used while ringing or dialing; disabled so a
                // second tap is ignored.
                hangupBtn.setEnabled(false);
                chronometer.stop();
                chronometer_voice.stop();
                endCallTriggerByMe = true;
                tv_hint.setText(getResources().getString(R.string.hanging_up));
                if (isRecording) {
                    callHelper.stopVideoRecord();
                }
                handler.sendEmptyMessage(4);
                break;
            case R.id.btn_hangup:
                // The in-call hang-up button always asks for confirmation through showDialog3.
                showDialog3();
                break;
            case R.id.iv_mute: // 静音开关
                if (isMuteState) {
                    // 关闭静音
                    muteImage.setImageResource(R.drawable.em_icon_mute_normal);
                    // The SDK call may throw; the exception is printed and the icon and flag
                    // change anyway.
                    try {
                        EMClient.getInstance().callManager().resumeVoiceTransfer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    isMuteState = false;
                } else {
                    // 打开静音
                    muteImage.setImageResource(R.drawable.em_icon_mute_on);
                    try {
                        EMClient.getInstance().callManager().pauseVoiceTransfer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    isMuteState = true;
                }
                break;
            case R.id.iv_handsfree: // 免提开关
                // iv_handsfree and btn_voice_mianti share isHandsfreeState, but each sets only its
                // own icon.
                if (isHandsfreeState) {
                    // 关闭免提
                    handsFreeImage.setImageResource(R.drawable.em_icon_speaker_normal);
                    closeSpeakerOn();
                    isHandsfreeState = false;
                } else {
                    handsFreeImage.setImageResource(R.drawable.em_icon_speaker_on);
                    openSpeakerOn();
                    isHandsfreeState = true;
                }
                break;
            case R.id.btn_voice_mianti:
                if (isHandsfreeState) {
                    // 关闭免提
                    btn_voice_mianti.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_mianti_d), null, null);
                    closeSpeakerOn();
                    isHandsfreeState = false;
                } else {
                    btn_voice_mianti.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_mianti), null, null);
                    openSpeakerOn();
                    isHandsfreeState = true;
                }
                break;
            case R.id.btn_record_video:
                if (!isRecording) {
                    // Records into the SDK's video folder; the flag and label switch after the
                    // call returns.
                    callHelper.startVideoRecord(PathUtil.getInstance().getVideoPath().getAbsolutePath());
                    isRecording = true;
                    recordBtn.setText(R.string.stop_record);
                } else {
                    // stopVideoRecord returns a string that String.format inserts into the finish
                    // toast.
                    String st = callHelper.stopVideoRecord();
                    isRecording = false;
                    recordBtn.setText(R.string.recording_video);
                    Toast.makeText(getApplicationContext(), String.format(this.getString(R.string.record_finish_toast), st), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_switch_camera:
                // Camera switching is delegated to the inherited handler as action 6.
                handler.sendEmptyMessage(6);
                break;

            case R.id.root_layout:
                // Tapping the video toggles both bars together, but only in an established,
                // unpaused call.
                if (callingState == CallingState.NORMAL && !isPause) {
                    if (bottomContainer.getVisibility() == View.VISIBLE) {
                        bottomContainer.setVisibility(View.GONE);
                        topContainer.setVisibility(View.GONE);
                    } else {
                        bottomContainer.setVisibility(View.VISIBLE);
                        topContainer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    protected void onDestroy() {
        // Pairs with the flag set in onCreate.
        DemoHelper.getInstance().isVideoCalling = false;
        // Ends the loop started by startMonitor at its next check.
        stopMonitor();
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
        // Stops a recording that is still running before the activity goes away.
        if (isRecording) {
            callHelper.stopVideoRecord();
            isRecording = false;
        }

        // Drops the surface references before the superclass teardown.
        mLocalSurface = null;
        localSurface = null;
        oppositeSurface = null;
        super.onDestroy();

        if (vibrator != null)
            vibrator.cancel();
    }

    @Override
    public void onBackPressed() {
        // Captures the current elapsed text before leaving the screen.
        callDruationText = chronometer.getText().toString();
        if (connect) {
            disconnectVideoRequest(username, callDruationText);
        }
        super.onBackPressed();

        if (vibrator != null)
            vibrator.cancel();
    }

    /**
     * for debug & testing
     */
    void startMonitor() {
        // Background loop that posts an empty task to the UI thread every 1.5 s while monitor is
        // true.
        new Thread(new Runnable() {
            @SuppressWarnings("deprecation")
            public void run() {
                while (monitor) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });

                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }).start();
    }

    void stopMonitor() {
        monitor = false;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Only during a call: video transfer is paused when the user leaves the screen, and
        // onResume resumes it.
        if (isInCalling) {
            try {
                EMClient.getInstance().callManager().pauseVideoTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    private void showDialog1() {
        // Built once and reused, so later shows keep the first layout and setup.
        if (dialog1 == null) {
            dialog1 = new Dialog(this, R.style.Dialog1_huanxin);
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.dialog1_huanxin, null);
            dialog1.setContentView(v);/*加载自定义大布局*/

            // 点击外面自动消失
            dialog1.setCanceledOnTouchOutside(true);
        }
        dialog1.show();
    }


    private void showDialog2() {
        // Same reuse as showDialog1; onDestroy dismisses it if it is still showing.
        if (dialog2 == null) {
            dialog2 = new Dialog(this, R.style.Dialog1_huanxin);
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.dialog2_huanxin, null);
            dialog2.setContentView(v);/*加载自定义大布局*/
            // 点击外面自动消失
            dialog2.setCanceledOnTouchOutside(true);
        }
        dialog2.show();
    }

    private void showDialog3() {
        // Unlike the other dialogs, a fresh one is built on each call and dialog3 holds only the
        // latest.
        dialog3 = new Dialog(this, R.style.Dialog1_huanxin);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_out, null);
        dialog3.setContentView(v);/*加载自定义大布局*/
        // 点击外面自动消失
        dialog3.setCanceledOnTouchOutside(true);
        Button cancle = (Button) v.findViewById(R.id.btn_cancle);
        Button commit = (Button) v.findViewById(R.id.btn_commit);
        TextView description = (TextView) v.findViewById(R.id.textView10);
        description.setText("您确认退出视频咨询吗？");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same local hang-up steps as the time limit and the network timeout: disable the
                // button, stop both timers, mark the end as local, show the hanging-up text, stop
                // recording and send action 4.
                hangupBtn_ing.setEnabled(false);
                chronometer.stop();
                chronometer_voice.stop();
                endCallTriggerByMe = true;
                callStateTextView.setText(getResources().getString(R.string.hanging_up));
                tv_hint.setText(getResources().getString(R.string.hanging_up));
                tv_hint1.setText(getResources().getString(R.string.hanging_up));
                if (isRecording) {
                    callHelper.stopVideoRecord();
                }
                handler.sendEmptyMessage(4);
                dialog3.dismiss();
            }
        });
        dialog3.show();
    }

    private void showDialog4(String msg) {
        // Created once; the message text is set only at creation, so later calls show the first
        // message.
        if (dialog4 == null) {
            dialog4 = new Dialog(this, R.style.Dialog1_huanxin);
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.dialog4_huanxin, null);
            TextView msg_dialog = (TextView) v.findViewById(R.id.tv_dialog_msg);
            msg_dialog.setText(msg);
            dialog4.setContentView(v);/*加载自定义大布局*/
            // Cannot be dismissed by tapping outside; the 4-second close path dismisses it.
            dialog4.setCanceledOnTouchOutside(false);
        }
        dialog4.show();
    }

    public void acceptVideoRequest(String toUserId) {
        String fromUserId = null;
        // Caller: the peer is sent as fromUserId and the stored own user id as toUserId. Callee:
        // the own id is fromUserId and the peer stays toUserId.
        if (!isInComingCall) {
            fromUserId = toUserId;
            toUserId = (String) SPUtils.get(this, "userId", "");
        } else {

            fromUserId = (String) SPUtils.get(this, "userId", "");
        }
        // Runs on a new thread and delivers on the main thread, so onNext can touch the
        // chronometer; errors are ignored, leaving limitTime and videoAppointId unchanged.
        APIManager.sRetrofit.create(RequestApi.ConsultAPI.class)
                .accepteVideo((String) SPUtils.get(this, "token", ""), fromUserId + "", toUserId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SetMessageBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SetMessageBean bean) {
                        videoAppointId = bean.getResult().getVideoAppointId();
                        // The server's remaining minutes replace the intent value and are then
                        // enforced by the tick listener below.
                        limitTime = bean.getResult().getLeftTime();

                        if (limitTime <= 30) {
                            // Hidden by alpha: a GONE Chronometer stops ticking (API 24+), and
                            // its ticks below enforce the limit.
                            chronometer.setAlpha(0f);
                            mCountdownView.setVisibility(View.VISIBLE);
                            // For example, leftTime 10 counts down from 10 * 60 * 1000 = 600000
                            // ms; more than 30 minutes shows the plain timer instead.
                            mCountdownView.start(limitTime * 60 * 1000);
                        } else {
                            chronometer.setVisibility(View.VISIBLE);
                        }
                        // Resets the base, so both the displayed time and the limit below count
                        // from this reply rather than from ACCEPTED.
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.start();
                        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                            //判断计时器时间并作出相应操作
                            @Override
                            public void onChronometerTick(Chronometer chronometer) {
                                // Remaining time is limit minus elapsed; the warning fires on the
                                // tick where it lies strictly between 14000 and 15000 ms. With
                                // limitTime 5 the limit is 300000 ms, so that is at elapsed 285001
                                // to 285999 ms.
                                if (limitTime * 60 * 1000 - (SystemClock.elapsedRealtime() - chronometer.getBase()) < 15 * 1000 &&
                                        limitTime * 60 * 1000 - (SystemClock.elapsedRealtime() - chronometer.getBase()) > 14 * 1000) {
                                    showDialog2();

                                }
                                // Once elapsed passes the limit, e.g. beyond 300000 ms for 5
                                // minutes, the local hang-up steps run.
                                if ((SystemClock.elapsedRealtime() - chronometer.getBase()) > (limitTime * 60 * 1000)) {
                                    hangupBtn_ing.setEnabled(false);
                                    chronometer.stop();
                                    chronometer_voice.stop();
                                    endCallTriggerByMe = true;
                                    callStateTextView.setText(getResources().getString(R.string.hanging_up));
                                    tv_hint.setText(getResources().getString(R.string.hanging_up));
                                    tv_hint1.setText(getResources().getString(R.string.hanging_up));
                                    if (isRecording) {
                                        callHelper.stopVideoRecord();
                                    }
                                    handler.sendEmptyMessage(4);
                                }
                            }
                        });
                    }
                });
    }

    public void disconnectVideoRequest(String toUserId, String lengthstr) {
        // Opens the end screen or starts the follow-up save before the request is made; the
        // request below is sent either way.
        goEndActivity();
        // Expects colon-separated numbers; each field counts 60 units of the field after it, so
        // "01:30" gives 90 and "1:01:30" gives 3690. Text without a colon throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        int sep = lengthstr.lastIndexOf(':');
        int hours = 0;
        for (String part : lengthstr.substring(0, sep).split(":")) {
            hours = hours * 60 + Integer.parseInt(part);
        }
        int minute = Integer.parseInt(lengthstr.substring(sep + 1));
        int times = hours * 60 + minute;
        // Reports the own id, the peer and the computed length; the reply is ignored.
        APIManager.sRetrofit.create(RequestApi.ConsultAPI.class)
                .disconnectVideo((String) SPUtils.get(this, "token", ""), (String) SPUtils.get(this, "userId", ""), toUserId, times)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoConsultHangleBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(VideoConsultHangleBean bean) {

                    }
                });
    }

    private void goEndActivity() {
        // Follow-up calls save a follow-up result; others open the consult end screen with the
        // appointment id and close this one.
        if (FOLLOW_UP.equals(ext)) {
            saveFollowUp();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("videoAppointId", videoAppointId);
            IntentUtil.gotoActivity(this, VideoConsultEndActivity.class, bundle);
            finish();
        }
    }

    private void saveFollowUp() {
        long endTime = System.currentTimeMillis();
        // Duration in whole minutes, rounded up: 125 s gives 2 minutes with a 5 s remainder, so 3;
        // exactly 120 s stays 2.
        long timeLength = (endTime - acceptedTime) / 1000;
        long seconds = timeLength % 60;
        timeLength = timeLength / 60;
        if (seconds > 0) {
            timeLength++;
        }
        // Both timestamps use this pattern, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        saveFollowUp(username, sdf.format(new Date(acceptedTime)),
                sdf.format(new Date(endTime)),
                (int) timeLength);
    }

    private void saveFollowUp(String patientId, final String startTime, String endTime, final int duration) {
        OnFollowUpAPI api = APIManager.sRetrofit.create(OnFollowUpAPI.class);
        String token = (String) SPUtils.get(this, "token", "");
        // Sends patient id, start, end and the duration in minutes as text; the remaining
        // arguments are "0", null, null and an empty string. The request fails after 20 s without
        // a reply.
        api.updateFollowupSuccess(token, patientId,
                startTime,
                endTime,
                duration + ""
                , "0", null, null, "")
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<String>>(this) {
                    @Override
                    public void failure(Object tag) {
                    }

                    @Override
                    public void succeed(Root<String> root, Object tag) {
                        // Code 1 with a non-empty result id opens the result input screen with the
                        // call details; otherwise the server's message is shown as a toast.
                        if (root.getCode() == 1 && !TextUtils.isEmpty(root.getResult())) {
                            FollowUpResultInputActivity.toActivity(VideoCallActivity.this,
                                    root.getResult(),
                                    username,
                                    startTime,
                                    duration,
                                    mNickName,
                                    mSex,
                                    mAge);
                        } else {
                            ToastUtil.showToast(VideoCallActivity.this, root.getMsg());
                        }
                        // The activity closes after either outcome of a reply.
                        VideoCallActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network or timeout errors also close the activity, after a toast.
                        ToastUtil.showToast(VideoCallActivity.this, "网络请求失败");
                        VideoCallActivity.this.finish();
                    }
                });
    }

    public void pushMsgByVideoStatus(final String toUserId, int videoStatus) {
        // videoStatus is 0 when the peer was offline and 1 when busy, from the two callers;
        // serviceId comes from the intent, 0 when absent.
        APIManager.sRetrofit.create(RequestApi.ConsultAPI.class)
                .pushMsgByVideoStatus((String) SPUtils.get(this, "token", ""),
                        toUserId,
                        getIntent().getIntExtra("serviceId", 0),
                        videoStatus)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PushMsgByVideoStatus>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "------PushMsgByVideoStatus------" + e);
                    }

                    @Override
                    public void onNext(PushMsgByVideoStatus bean) {
                        Log.d(TAG, "------PushMsgByVideoStatus------" + bean.getResult().getVideoStatus());
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the video that onUserLeaveHint paused.
        if (isInCalling) {
            try {
                EMClient.getInstance().callManager().resumeVideoTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
        // Checked on resume while no call is in progress; it only warns and does not end the call.
        if (!isInCalling && !isCameraCanUse()) {
            Toast.makeText(VideoCallActivity.this,
                    "您没有授权该权限，请在设置中打开本应用的摄像头授权!",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 判断是否有相机权限
     */
    public static boolean isCameraCanUse() {
        // Tries to open the default camera and round-trip its parameters; any exception counts as
        // no access.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        // Releases the opened camera, since an open Camera stays locked to this process until
        // released.
        if (canUse) {
            mCamera.release();
            mCamera = null;
        }
        return canUse;
    }

    private void sendCallMsg() {
        // Follow-up notice to the patient after failed or cancelled follow-up calls; every result
        // is ignored.
        APIManager.sRetrofit.create(VideoCallAPI.class)
                .pushTVMsg((String) SPUtils.get(this, "token", ""), username, null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<DefBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Root<DefBean> defBeanRoot) {
                    }
                });
    }

    class YDeltaSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
            // Maps progress to an offset of up to 20 either way: 0 gives -20, 50 gives 0, 75 gives
            // 10 and 100 gives 20.
            dataProcessor.setYDelta((byte) (20 * (progress - 50) / 50.0f));
        }
    }

    /**
     * Frame hook that shifts the luma of each camera frame in place, in the buffer the call
     * manager passes in.
     */
    class BrightnessDataProcess implements EMCallManager.EMCameraDataProcessor {
        byte yDelta = 0;

        /**
         * Synchronized with onProcessData so each frame is processed with a single offset
         * throughout.
         */
        synchronized void setYDelta(byte uDlta) {
            Log.d(TAG, "brigntness uDelta:" + uDlta);
            this.yDelta = uDlta;
        }

        @Override
        public synchronized void onProcessData(byte[] data, Camera camera, int width, int height, int rotateAngel) {
            // Only the first width*height bytes, one per pixel, are changed; any bytes after them
            // are left as they are.
            int frameSize = width * height;

            // 调整亮度分量，并限制在 16~235 之间
            for (int i = 0; i < frameSize; i++) {
                // Reads the byte as unsigned before adding: a stored -26 means 230, plus 10 gives
                // 240, clamped to 235; 20 with an offset of -20 gives 0, clamped to 16.
                int y = (0x000000ff & data[i]) + yDelta;
                if (y < 16)
                    y = 16;
                if (y > 235)
                    y = 235;
                data[i] = (byte) y;
            }
        }

    }
}
