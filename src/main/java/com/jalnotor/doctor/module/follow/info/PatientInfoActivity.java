/*
 * Shows one patient's follow-up details and offers the ways to follow that patient up: plan
 * settings, history, feedback, video, instant message, face to face and phone. init wires the
 * listeners, reads the patient id from the launching intent, creates the presenter and registers a
 * phone-state receiver. onResume then asks the presenter for the patient, and the presenter calls
 * back through setInfo, setVideoCheckBox, setImCheckBox and addPhoneCallSuccess to fill the
 * screen. The loaded PatientInfoBean is kept in info, and most actions do nothing until it is set.
 * A phone follow-up is recorded either from times typed into a dialog or, after a call ends, from
 * the newest call-log entry.
 */
package com.jalnotor.doctor.module.follow.info;

import android.Manifest;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.orhanobut.logger.Logger;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.MyApplication;
import com.jalnotor.doctor.bean.follow.PatientInfoBean;
import com.jalnotor.doctor.huanxin.DemoHelper;
import com.jalnotor.doctor.huanxin.ui.VideoCallActivity;
import com.jalnotor.doctor.module.follow.BackgroundColorActivity;
import com.jalnotor.doctor.module.follow.FaceToFaceActivity;
import com.jalnotor.doctor.module.follow.PlanSettingActivity;
import com.jalnotor.doctor.module.follow.info.view.PatientInfoView;
import com.jalnotor.doctor.presenter.follow.info.PatientInfoPresenter;
import com.jalnotor.doctor.presenter.follow.info.PatientInfoPresenterImp;
import com.jalnotor.doctor.utils.FollowUpUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PatientInfoActivity extends BackgroundColorActivity implements PatientInfoView {
    /**
     * Intent extra key under which callers pass the patient id; init reads it into patientId,
     * which the presenter calls and the launched screens use.
     */
    public static final String PATIENT_ID = "PATIENT_ID";
    private final String TAG = "PatientInfoActivity";
    @BindView(R.id.activity_header2_back)
    View backView;

    @BindView(R.id.activity_header2_title)
    TextView titleTv;

    @BindView(R.id.activity_header2_right)
    TextView saveTv;

    @BindView(R.id.patient_info_base_info_btn)
    View baseInfoBtn;

    @BindView(R.id.patient_info_plan_setting)
    View planSettingView;

    @BindView(R.id.patient_info_history)
    View historyView;

    @BindView(R.id.patient_info_feedback_list)
    View feedbackView;

    @BindView(R.id.patient_info_follow_up_face_to_face)
    View faceTlFace;

    @BindView(R.id.patient_info_close_video)
    CheckBox videoCheckBox;

    @BindView(R.id.patient_info_video_follow_up)
    View videoFollowUpView;

    @BindView(R.id.patient_info_close_im)
    CheckBox imCheckBox;

    @BindView(R.id.patient_info_im_follow_up)
    View imFollowUpView;

    @BindView(R.id.patient_info_surname)
    TextView surnameTv;

    @BindView(R.id.patient_info_name_sex_age)
    TextView nameSexAgeTv;

    @BindView(R.id.patient_info_phone)
    TextView phoneTv;

    @BindView(R.id.patient_info_deadline)
    TextView deadlineTv;

    @BindView(R.id.patient_info_planned_time)
    TextView plannedTimeTv;

    @BindView(R.id.patient_info_feedback_no_read)
    TextView noReadCountTv;

    @BindView(R.id.patient_info_base_info_hint)
    View baseInfoHint;

    @BindView(R.id.patient_info_myself_use_layout)
    View myselfUseLayout;

    @BindView(R.id.patient_info_myself_use)
    TextView myselfUseTv;

    @BindView(R.id.patient_info_myself_street_layout)
    View streetLayout;

    @BindView(R.id.patient_info_myself_street)
    TextView streetTv;

    @BindView(R.id.patient_info_myself_address_layout)
    View addressLayout;

    @BindView(R.id.patient_info_myself_address)
    TextView addressTv;

    @BindView(R.id.patient_info_danger_level_layout)
    View dangerLevelLayout;

    @BindView(R.id.patient_info_danger_level)
    TextView dangerLevelTv;

    @BindView(R.id.patient_info_illness_level_layout)
    View illnessLevelLayout;

    @BindView(R.id.patient_info_illness_level)
    TextView illnessLevelTv;

    @BindView(R.id.patient_info_diagnosis_layout)
    View diagnosisLayout;

    @BindView(R.id.patient_info_diagnosis)
    TextView diagnosisTv;


    private String patientId;
    private PatientInfoPresenter presenter;
    /**
     * Patient loaded by the presenter; null until setInfo stores a result, and the click handlers
     * and the phone receiver check it before use.
     */
    private PatientInfoBean info;
    /**
     * Shared by both do-not-disturb checkboxes and told apart by view id, so any box other than
     * the video one is treated as the IM switch. It only reaches the presenter on user changes,
     * because setVideoCheckBox and setImCheckBox detach it while applying server state.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Logger.e(isChecked + "免打扰");
            if (buttonView.getId() == R.id.patient_info_close_video) {
                presenter.setVideoSwitch(patientId, isChecked);
            } else {
                presenter.setImSwitch(patientId, isChecked);
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.act_patient_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        backView.setOnClickListener(onClickListener);
        titleTv.setText("详细资料");
        baseInfoBtn.setOnClickListener(onClickListener);
        saveTv.setOnClickListener(onClickListener);
        planSettingView.setOnClickListener(onClickListener);
        historyView.setOnClickListener(onClickListener);
        feedbackView.setOnClickListener(onClickListener);
        videoFollowUpView.setOnClickListener(onClickListener);
        imFollowUpView.setOnClickListener(onClickListener);
        faceTlFace.setOnClickListener(onClickListener);
        Intent intent = getIntent();
        patientId = intent.getStringExtra(PATIENT_ID);

        presenter = new PatientInfoPresenterImp(this);
        // Attached before any data arrives; the first server state is applied later through the
        // set*CheckBox methods, which detach these listeners around setChecked.
        videoCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        imCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        // The receiver stays registered for the activity's whole life, including while it is
        // paused during a call, and is removed in onDestroy.
        registerIt();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerIt in init, which sets mBroadcastReceiver, so init must have run
        // before this.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void networkComplete(Object msg) {

    }

    @Override
    public void setInfo(PatientInfoBean info) {
        // Stored even when null, which keeps the info-dependent actions disabled.
        this.info = info;
        if (info != null) {
            surnameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            surnameTv.setText(info.surname());
            // Produces text of the form name, sex text and age followed by the years suffix,
            // separated by spaces.
            nameSexAgeTv.setText(info.getName() + " " + info.getSexName() + " " + info.age + "岁");
            phoneTv.setText("手机号：" + info.getPhone());
            deadlineTv.setText(info.limitCall + "前");
            plannedTimeTv.setText(info.planTime);
            // Optional rows are only switched to visible when their value is present; this method
            // never hides them.
            if (!TextUtils.isEmpty(info.getUseFlag())) {
                myselfUseLayout.setVisibility(View.VISIBLE);
                myselfUseTv.setText(info.getUseFlag());
            }
            if (!TextUtils.isEmpty(info.getStreet())) {
                streetLayout.setVisibility(View.VISIBLE);
                streetTv.setText(info.getStreet());
            }
            if (!TextUtils.isEmpty(info.address)) {
                addressLayout.setVisibility(View.VISIBLE);
                addressTv.setText(info.address);
            }

            // FollowUpUtils turns the stored diagnosis into display text; an empty result leaves
            // the row as it was.
            String diagnosis = FollowUpUtils.toDiagnosis(info.diagnosis);
            if (!TextUtils.isEmpty(diagnosis)) {
                diagnosisLayout.setVisibility(View.VISIBLE);
                diagnosisTv.setText(diagnosis);
            }

            // A negative danger level leaves the row unshown, while zero is shown with the level
            // suffix.
            if (info.dangerLevel >= 0) {
                dangerLevelLayout.setVisibility(View.VISIBLE);
                dangerLevelTv.setText(info.dangerLevel + "级");
            }

            // Same pattern as the diagnosis row, using the illness level converted by
            // FollowUpUtils.
            String illnessLevel = FollowUpUtils.toIllinessLevel(info.illinessLevel);
            if (!TextUtils.isEmpty(illnessLevel)) {
                illnessLevelLayout.setVisibility(View.VISIBLE);
                illnessLevelTv.setText(illnessLevel);
            }

            // reportFlag true hides the base-info hint; false shows it.
            if (info.reportFlag) {
                baseInfoHint.setVisibility(View.GONE);
            } else {
                baseInfoHint.setVisibility(View.VISIBLE);
            }
            // Sex goes through FollowUpUtils.toSex here rather than getSexName, and the result
            // ends up in the IM contact nickname.
            updateImInfo(info.getName(), FollowUpUtils.toSex(info.sex), info.age, info.avatarUrl);

        }

    }

    /**
     * Applies the server's do-not-disturb flags to both checkboxes, then registers the patient as
     * an IM contact keyed by patientId, with a nickname of the form name(sex age岁) and the avatar,
     * through DemoHelper.updateContactList. It reads info directly, so it must only run after
     * setInfo has stored a non-null bean.
     */
    private void updateImInfo(String name, String sex, int age, String avatarUrl) {
        setVideoCheckBox(info.isOpenNoVidio());
        Logger.e("info.patientId" + info.patientId + "   info.isOpenNoMsg()" + info.isOpenNoMsg());
        setImCheckBox(info.patientId, info.isOpenNoMsg());
        List<EaseUser> userList = new ArrayList<>();
        EaseUser user = new EaseUser(patientId);
        user.setNick(name + "(" + sex + " " + age + "岁)");
        user.setAvatar(avatarUrl);
        userList.add(user);
        DemoHelper.getInstance().updateContactList(userList);
    }

    @Override
    public void setVideoCheckBox(boolean isOpen) {
        // Detaching first keeps this programmatic change from reaching onCheckedChanged and
        // sending the same value straight back through presenter.setVideoSwitch.
        videoCheckBox.setOnCheckedChangeListener(null);
        videoCheckBox.setChecked(isOpen);
        videoCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void setImCheckBox(String patientId, boolean isOpen) {
        imCheckBox.setOnCheckedChangeListener(null);
        imCheckBox.setChecked(isOpen);
        imCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        // Also passes the id and flag to MyApplication.ChangeLocalPatientMsgState, using the id
        // given by the caller rather than the activity's patientId field.
        MyApplication.ChangeLocalPatientMsgState(patientId, isOpen);
    }

    /**
     * 随访结束成功
     */
    @Override
    public void addPhoneCallSuccess() {
        // Closes the phone dialog if it was ever created, whichever path, manual times or call
        // log, produced the record.
        ToastUtil.showToast(this, "随访结束(成功)");
        if (phoneCallDialog != null) {
            phoneCallDialog.dismiss();
        }
    }

    /**
     * Single handler for the header and follow-up entries, dispatched by view id. Back and the
     * header's right text both just finish; plan setting opens without a loaded patient, while the
     * other entries need info because they pass its fields along.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_header2_back:
                    finish();
                    break;
                case R.id.activity_header2_right:
                    finish();
                    break;
                case R.id.patient_info_base_info_btn:
                    if (info != null) {
                        Intent intent = new Intent(PatientInfoActivity.this, PatientBasicInfoActivity.class);
                        intent.putExtra("EXTRA_PATIENT_ID", patientId);
                        startActivity(intent);
                    }
                    break;
                case R.id.patient_info_plan_setting:
                    Intent intent = new Intent(PatientInfoActivity.this, PlanSettingActivity.class);
                    intent.putExtra("EXTRA_PATIENT_ID", patientId);
                    startActivity(intent);
                    break;
                case R.id.patient_info_history:
                    //随访历史
                    if (info != null) {
                        FollowUpHistoryActivity.toActivity(PatientInfoActivity.this, patientId, info.getName(), info.getSexName(), info.age);
                    }
                    break;
                case R.id.patient_info_feedback_list:
                    //患者随访反馈
                    if (info != null) {
                        Intent feedbackIntent = new Intent(PatientInfoActivity.this, PatientConditionFeedbackListActivity.class);
                        feedbackIntent.putExtra("EXTRA_PATIENT_ID", patientId);
                        feedbackIntent.putExtra("EXTRA_PATIENT_NAME", info.getName());
                        startActivity(feedbackIntent);
                    }
                    break;
                case R.id.patient_info_video_follow_up:
                    //视频通话
                    if (info != null) {
                        Intent callIntent = new Intent(PatientInfoActivity.this, VideoCallActivity.class);
                        // The call user name is the patient id, matching the contact registered in
                        // updateImInfo; isFollowUp marks the call for VideoCallActivity as a
                        // follow-up.
                        callIntent.putExtra("username", patientId);
                        callIntent.putExtra("name", info.getName());
                        callIntent.putExtra("sex", FollowUpUtils.toSex(info.sex));
                        callIntent.putExtra("age", info.age);
                        callIntent.putExtra("isFollowUp", true);
                        startActivity(callIntent);
                    }
                    break;
                case R.id.patient_info_im_follow_up:
                    if (info != null) {
                        // IM follow-up hands the raw sex value to the presenter, unlike the video
                        // path, which converts it with toSex.
                        presenter.imFollowUp(info.getName(), info.sex, info.age, patientId);
                    }
                    break;
                case R.id.patient_info_follow_up_face_to_face:
                    if (info != null) {
                        FaceToFaceActivity.toActivity(PatientInfoActivity.this, patientId, info.getName(), info.getSexName(), info.age, info.getPhone(), info.diagnosis, info.dangerLevel, info.illinessLevel, info.address);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created on the first phone follow-up and reused afterwards; its content view is replaced on
     * each open and again when switching to manual time entry.
     */
    Dialog phoneCallDialog;
    /**
     * Serves both the choice sheet and the manual-entry form, since both attach their buttons to
     * this listener; btn_cancel and tv_cancel only dismiss.
     */
    View.OnClickListener phoneCallListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                case R.id.tv_cancel:
                    if (phoneCallDialog != null) {
                        phoneCallDialog.dismiss();
                    }
                    break;
                case R.id.tv_call_phone:
                    // Dials only after the READ_CALL_LOG permission step, so the call-log lookup
                    // after the call can read the entry. ACTION_DIAL opens the dialer with the
                    // number filled in; the dialog stays open and the receiver picks up the result
                    // when the call ends.
                    PatientInfoActivity.this.perform(new String[]{Manifest.permission.READ_CALL_LOG}, new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.getPhone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    break;
                case R.id.tv_only_phone:
                    if (phoneCallDialog != null) {
                        // Swaps the same dialog's content to the time-entry form and centres it at
                        // full width instead of opening a second dialog; the next open from
                        // FollowUpByPhone puts a choice sheet back at the bottom.
                        View view = getLayoutInflater().inflate(R.layout.dialog_only_phone, null);
                        final EditText edtStart = (EditText) view.findViewById(R.id.edt_start_time);
                        final EditText edtEnd = (EditText) view.findViewById(R.id.edt_end_time);
                        Window window = phoneCallDialog.getWindow();
                        window.setGravity(Gravity.CENTER);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.gravity = Gravity.CENTER;
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(lp);
                        phoneCallDialog.setContentView(view);
                        view.findViewById(R.id.btn_cancel).setOnClickListener(phoneCallListener);
                        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String startTime = edtStart.getText().toString();
                                String endTime = edtEnd.getText().toString();

                                // Both times must parse as HH:mm before any duration is worked
                                // out.
                                if (isTimeCorrect(startTime) && isTimeCorrect(endTime)) {
                                    // getTimeDiff returns seconds: 09:00 to 09:30 gives 1800,
                                    // while an equal or earlier end gives zero or less and is
                                    // rejected here.
                                    int callDuration = getTimeDiff(startTime, endTime);
                                    if (callDuration <= 0) {
                                        Toast.makeText(PatientInfoActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_LONG).show();
                                    } else {
                                        Date date = new Date();
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
                                        // The pattern ends with a space, so today's date, a space
                                        // and the spaces-stripped time are joined; a typed "
                                        // 09:30" becomes today's date followed by " 09:30". Both
                                        // ends get the same date.
                                        startTime = sdf.format(date) + startTime.replaceAll(" ", "").toString();

                                        endTime = sdf.format(date) + endTime.replaceAll(" ", "").toString();
                                        // Sent in whole minutes, rounded down, with 1 as the
                                        // floor: 1800 s gives 30, 90 s gives 1, and 60 s also
                                        // gives 1 because only values above 60 are divided.
                                        presenter.updateFollowupSuccess(patientId, startTime, endTime, callDuration > 60 ? callDuration / 60 : 1, "1");
                                    }
                                } else {
                                    Toast.makeText(PatientInfoActivity.this, "请输入正确的时间格式", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Bound via ButterKnife to the phone follow-up entry and ignored until a patient is loaded;
     * the dialog work runs inside perform with the phone-state, call-log and contacts permissions.
     */
    @OnClick(R.id.patient_info_close_phone)
    public void FollowUpByPhone(View view) {
        if (info != null) {
            PatientInfoActivity.this.perform(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, new Runnable() {
                @Override
                public void run() {
                    // Built once and not cancelable by back or an outside touch, so only the
                    // cancel buttons or addPhoneCallSuccess close it.
                    if (phoneCallDialog == null) {
                        phoneCallDialog = new Dialog(PatientInfoActivity.this, R.style.loading_dialog);
                        phoneCallDialog.setCancelable(false);// 不可以用“返回键”取消
                        phoneCallDialog.setCanceledOnTouchOutside(false);
                    }
                    // A fresh choice sheet is inflated each time, replacing any manual-entry form
                    // left from the last use.
                    View view = getLayoutInflater().inflate(R.layout.dialog_phone_call, null);
                    phoneCallDialog.setContentView(view);
                    phoneCallDialog.getWindow().setGravity(Gravity.BOTTOM);
                    view.findViewById(R.id.tv_cancel).setOnClickListener(phoneCallListener);
                    view.findViewById(R.id.tv_call_phone).setOnClickListener(phoneCallListener);
                    view.findViewById(R.id.tv_only_phone).setOnClickListener(phoneCallListener);
                    phoneCallDialog.show();

                }
            });
        }
    }


    /**
     * True when SimpleDateFormat can parse HH:mm from the start of the string; a ParseException,
     * for example on empty text, gives false.
     */
    public boolean isTimeCorrect(String str) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            format.parse(str);
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    //开始时间与结束时间比较
    public int getTimeDiff(String date1String, String date2String) {
        // Both times are parsed onto the same base day, so subtracting their millisecond values
        // gives the gap between them.
        int callDurgion = 0;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df.parse(date1String);
            date2 = df.parse(date2String);

            long diff = date2.getTime() - date1.getTime();
            // Divides milliseconds by 1000, so the result is in seconds despite the variable name:
            // 09:00 to 09:05 gives 300000 ms, returned as 300.
            long diffMinutes = diff / 1000;
            callDurgion = (int) diffMinutes;
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input returns -1, which the caller's non-positive check treats as a bad
            // range.
            callDurgion = -1;
        }
        return callDurgion;
    }

    private BroadcastReceiverMgr mBroadcastReceiver;

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Listens for phone state changes so the end of a call can trigger setCallLog; the receiver
     * object is kept in a field so onDestroy can unregister it.
     */
    public void registerIt() {
        Log.i(TAG, "registerIt");
        mBroadcastReceiver = new BroadcastReceiverMgr();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Set by the receiver just before it calls setCallLog, which clears it again at once; onResume
     * reads it to choose between reading the call log and reloading the patient.
     */
    private boolean isCalled = false;

    @Override
    public void onResume() {
        super.onResume();
        // Exactly one of the two happens per resume: a pending call-log read or a fresh patient
        // fetch.
        if (isCalled) {
            setCallLog();
        } else {
            presenter.getPatientInfo(patientId);
        }
    }

    //随访方式结束
    public void setCallLog() {
        // Reads the newest call-log entry and, for an outgoing call to the patient's number,
        // reports the phone follow-up as succeeded or not connected. Without READ_CALL_LOG granted
        // it does nothing beyond clearing isCalled.
        isCalled = false;
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            ContentResolver cr = this.getApplication().getContentResolver();
            // Columns are read by position below, 0 name, 1 number, 2 type, 3 date, 4 duration, so
            // this projection order must stay in step; DEFAULT_SORT_ORDER sorts by date
            // descending, putting the newest call first.
            Cursor cs = cr.query(CallLog.Calls.CONTENT_URI,     // 查询通话记录的URI
                    new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION}, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
            try {
            if (cs != null && cs.getCount() > 0) {


                // 取最近的一条通话记录
                if (cs.moveToFirst()) {
                    String callName = cs.getString(0);
                    String callNumber = cs.getString(1);
                    // 获取通话日期
                    SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // DATE holds the call start in epoch milliseconds.
                    long callDateTime = Long.parseLong(cs.getString(3));
                    Date callDate = new Date(callDateTime);
                    // 获取通话时长，值为多少秒
                    int callDurgion = Integer.parseInt(cs.getString(4));
                    int min = callDurgion / 60;
                    int sec = callDurgion % 60;
                    // End time is start plus duration: 125 s logs as 2 min 5 s, with an end 125000
                    // ms after the start.
                    long endDateTime = callDateTime + callDurgion * 1000;

                    Date endDate = new Date(endDateTime);
                    int callType = Integer.parseInt(cs.getString(2));
                    String callTypeStr = "";
                    switch (callType) {
                        case CallLog.Calls.INCOMING_TYPE:
                            callTypeStr = "呼入";
                            break;
                        case CallLog.Calls.OUTGOING_TYPE:
                            callTypeStr = "呼出";
                            // The number must equal info.getPhone() exactly. A positive duration
                            // is reported as success in minutes rounded down with a floor of 1
                            // (125 s gives 2, 45 s gives 1); a zero duration goes to
                            // updateFollowFalse as not connected, with the start time.
                            if (info.getPhone().equals(callNumber) && callDurgion > 0) {
                                //随访记录上传
                                presenter.updateFollowupSuccess(patientId, sfd.format(callDate), sfd.format(endDate), callDurgion > 60 ? callDurgion / 60 : 1, "1");
                            } else if (info.getPhone().equals(callNumber)) {  //随访记录上传
                                presenter.updateFollowFalse(patientId, sfd.format(callDate), "未接通", "1");
                            }
                            break;
                        case CallLog.Calls.MISSED_TYPE:
                            callTypeStr = "未接";
                            break;
                        default:
                            break;
                    }
                    cs.close();
                    String callDurgionStr = min + "分" + sec + "秒";
                    String log = "类型：" + callTypeStr + ", " +
                            "称呼：" + callName + ", " +
                            "号码：" + callNumber + ", " +
                            "通话时长：" + callDurgionStr + ", " +
                            "时间:" + sfd.format(callDate) + " 结束时间：" + sfd.format(endDate) + "\n" +
                            "---------------------" + "\n";
                    // The summary is only logged; incoming and missed calls lead to nothing else.
                    Log.i(TAG, "[Broadcast]通话记录 " + log);

                }
            }
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
        }
    }


    /**
     * Keeps the previous call state across broadcasts to spot a call ending; oldState starts at
     * -1, so a first IDLE broadcast after registering never counts as a hang-up.
     */
    public class BroadcastReceiverMgr extends BroadcastReceiver {
        private int oldState = -1;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "[Broadcast]" + action);
            // This string is the value of TelephonyManager.ACTION_PHONE_STATE_CHANGED, the only
            // action registered in registerIt.
            if (action.equals("android.intent.action.PHONE_STATE")) { // 电话状态变化
                doReceivePhone(context, intent);
            }
        }

        public void doReceivePhone(Context context, Intent intent) {
            // If the extra is absent (as for outgoing calls) this is null. A null number is then
            // accepted here, and setCallLog checks the number from the call log instead.
            String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // The state comes from TelephonyManager.getCallState at receive time, not from the
            // broadcast's own state extra.
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
            int state = telephony.getCallState();
            Log.i(TAG, "[Broadcast] PHONE_STATE = " + state);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.i(TAG, "[Broadcast]等待接电话=" + phoneNumber);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.i(TAG, "[Broadcast]通话中=" + phoneNumber);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.i(TAG, "[Broadcast]电话挂断=" + phoneNumber);
                    // A hang-up counts only when OFFHOOK is followed by IDLE and a patient is
                    // loaded, so a ringing call that is never answered (RINGING then IDLE) is
                    // ignored.
                    if (oldState == TelephonyManager.CALL_STATE_OFFHOOK
                            && state == TelephonyManager.CALL_STATE_IDLE && info != null && (phoneNumber == null || info.getPhone().equals(phoneNumber))) {
                        isCalled = true;
                        setCallLog();
                    }
                    break;
                default:
                    break;
            }
            // Remembered for the next broadcast; every branch, including default, reaches this
            // update.
            oldState = state;
        }

    }
}
