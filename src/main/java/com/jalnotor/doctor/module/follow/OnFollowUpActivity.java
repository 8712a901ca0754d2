/*
 * Shows an in-progress follow-up visit for one patient, whose data arrives as Intent extras packed
 * by toActivity and read back in initData. A start timestamp is set on the first init, kept across
 * recreation through the saved-state Bundle, and drives a ticking elapsed-time label while the
 * screen is resumed. Submit formats the start and end times, computes whole minutes rounded up and
 * hands them to the presenter behind a loading dialog. networkComplete hides that dialog, and a
 * successful save opens the result-entry screen and closes this one.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.module.follow.view.OnFollowUpView;
import com.jalnotor.doctor.presenter.follow.OnFollowUpPresenter;
import com.jalnotor.doctor.presenter.follow.OnFollowUpPresenterImp;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 随访中：显示患者信息 提交进入随访结果录入界面
 */


public class OnFollowUpActivity extends BackgroundColorActivity implements OnFollowUpView {

    /**
     * Bound views; they are not assigned in this class and must be in place before init and
     * initData use them.
     */
    @BindView(R.id.activity_header2_title) TextView titleTv;
    @BindView(R.id.activity_header2_back) View backView;
    @BindView(R.id.on_follow_up_surname) TextView surnameTv;
    @BindView(R.id.on_follow_up_name) TextView nameTv;
    @BindView(R.id.on_follow_up_sex) TextView sexTv;
    @BindView(R.id.on_follow_up_age) TextView ageTv;
    @BindView(R.id.on_follow_up_time) TextView timeTv;
    @BindView(R.id.on_follow_up_submit) View submitBtn;

    //传递过来的数据
    private String patientId,name,sex,followupAddress;
    private int age;
    private double latitude,longitude;

    /**
     * Extra keys shared by toActivity and initData; a rename must stay in step on both sides.
     */
    public static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_SEX = "EXTRA_SEX";
    public static final String EXTRA_AGE = "EXTRA_AGE";
    public static final String EXTRA_LATITUDE = "EXTRA_LATITUDE";
    public static final String EXTRA_LONGITUDE = "EXTRA_LONGITUDE";
    public static final String EXTRA_FOLLOWUPADDRESS = "EXTRA_FOLLOWUPADDRESS";


    private OnFollowUpPresenter presenter;

    private long startTime;//随访开始时间

    /**
     * Bundle key pairing onSaveInstanceState with the restore branch in init.
     */
    private static final String STATE_START_TIME = "STATE_START_TIME";

    /**
     * Packs every argument under its EXTRA_ key for initData to read back.
     */
    public static void toActivity(Context context, String patientId, String name, String sex, int age, double latitude, double longitude, String followupAddress){
        Intent intent = new Intent(context,OnFollowUpActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID,patientId);
        intent.putExtra(EXTRA_NAME,name);
        intent.putExtra(EXTRA_SEX,sex);
        intent.putExtra(EXTRA_AGE,age);
        intent.putExtra(EXTRA_LATITUDE,latitude);
        intent.putExtra(EXTRA_LONGITUDE,longitude);
        intent.putExtra(EXTRA_FOLLOWUPADDRESS,followupAddress);
        context.startActivity(intent);
    }

    private void initData() {
        patientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);
        name      = getIntent().getStringExtra(EXTRA_NAME);
        sex       = getIntent().getStringExtra(EXTRA_SEX);
        // Missing numeric extras fall back to 0, so an absent age shows as "0岁" and absent
        // coordinates are sent as 0.
        age       = getIntent().getIntExtra(EXTRA_AGE,0);
        latitude  = getIntent().getDoubleExtra(EXTRA_LATITUDE,0);
        longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE,0);
        followupAddress = getIntent().getStringExtra(EXTRA_FOLLOWUPADDRESS);

        // Guard keeps substring from failing on a null or empty name; nameTv is still set to
        // whatever arrived.
        if(!TextUtils.isEmpty(name)){
            surnameTv.setText(name.substring(0,1));
        }
        nameTv.setText(name);
        sexTv.setText(sex);
        ageTv.setText(age+"岁");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_on_follow_up;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("随访中");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        // The clock starts on the first init and is restored from savedInstanceState on recreation.
        if(savedInstanceState != null){
            // Falls back to the current time if the Bundle lacks the key, restarting the clock
            // from zero.
            startTime = savedInstanceState.getLong(STATE_START_TIME, System.currentTimeMillis());
        }else{
            startTime = System.currentTimeMillis();
        }

        // Runs after startTime is set; the presenter is created last, and submit depends on it.
        initData();
        presenter = new OnFollowUpPresenterImp(this);
    }


    /**
     * The roughly 100000-second span only keeps ticks coming once a second; the label is
     * recomputed from startTime each tick, so pauses while the timer is cancelled do not lose
     * elapsed time.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(100000000, 1000){

        @Override
        public void onTick(long millisUntilFinished) {
            long now = System.currentTimeMillis();
            // Example: 3725 s gives second 5, minute 62, hour 1, then minute 2, so the label reads
            // "01:02:05".
            long duration = (now - startTime)/1000;

            long second = duration%60;
            long minute = duration/60;
            //当分钟大于60时，小时minute/60
            long hour = minute/60;
            //当分钟大于60时，分钟余60
            minute = minute%60;

            String text = "";
            // Hours are dropped when zero (125 s shows "02:05") and printed unpadded from 10 up.
            if(hour>9){
                text += hour+":";
            }else if(hour>0){
                text += "0"+hour+":";
            }
            if(minute>9){
                text += minute+":";
            }else {
                text += "0"+minute+":";
            }

            if(second>9){
                text += second;
            }else{
                text += "0"+second;
            }

            timeTv.setText(text);
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public void onFollowUpSaveSuccess(String time_start, int time_length, String id) {
        FollowUpResultInputActivity.toActivity(this,id,patientId,time_start,time_length,name,sex,age);
        finish();
    }

    public void submit(){
        //本次随访开始时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date start_time = new Date(startTime);
        //本次随访结束时间
        long endTime = System.currentTimeMillis();
        Date end_time = new Date(endTime);
        // Wall-clock difference; a system clock change during the visit shifts it.
        long duration = endTime - startTime;
        //秒
        long timeLength = duration/1000;
        long timeLengthMinute = timeLength/60;
        // Rounds partial minutes up: 61 s gives 2, 60 s gives 1, and under 1 s gives 0.
        if(timeLength%60 != 0){
            timeLengthMinute++;
        }
        // The dialog stays up until networkComplete calls hideLoadingDialog.
        showLoadingDialog();
        presenter.updateFollowupSuccess(patientId,simpleDateFormat.format(start_time),simpleDateFormat.format(end_time),(int)timeLengthMinute,"2",latitude,longitude,followupAddress);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkComplete(Object tag) {
        hideLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarted on every resume and cancelled in onPause, so ticks run only while the screen
        // is in the foreground.
        countDownTimer.start();
    }

    @Override
    public void onPause() {
        countDownTimer.cancel();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets init restore the same start time after recreation instead of resetting the clock.
        outState.putLong(STATE_START_TIME, startTime);
    }
}
