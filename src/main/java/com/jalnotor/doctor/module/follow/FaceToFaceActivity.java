/*
 * Shows a patient's details taken from the launching Intent and starts a high-accuracy location
 * request that keeps running. Each location result refreshes the stored coordinates and fills the
 * follow-up address only while that field is empty. start checks that there is an address and a
 * location fix, opens OnFollowUpActivity with them and closes this screen. The map view follows
 * the activity lifecycle, and the location client is stopped in onDestroy.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.utils.FollowUpUtils;
import com.jalnotor.doctor.utils.ToastUtil;

/**
 * 面对面随访：显示患者信息，在地图上定位医生所在位置并填入随访地址（可修改），开始后进入随访计时
 */
public class FaceToFaceActivity extends BackgroundColorActivity {

    /**
     * Extra keys are shared by toActivity, which writes them, and init, which reads them back.
     */
    public static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_SEX = "EXTRA_SEX";
    public static final String EXTRA_AGE = "EXTRA_AGE";
    public static final String EXTRA_PHONE = "EXTRA_PHONE";
    public static final String EXTRA_DIAGNOSIS = "EXTRA_DIAGNOSIS";
    public static final String EXTRA_DANGER_LEVEL = "EXTRA_DANGER_LEVEL";
    public static final String EXTRA_ILLNESS_LEVEL = "EXTRA_ILLNESS_LEVEL";
    public static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";

    @BindView(R.id.activity_header2_title) TextView titleTv;
    @BindView(R.id.activity_header2_back) View backView;
    @BindView(R.id.face_to_face_address) TextView addressTv;
    @BindView(R.id.face_to_face_name) TextView nameTv;
    @BindView(R.id.face_to_face_surname) TextView surnameTv;
    @BindView(R.id.face_to_face_sex) TextView sexTv;
    @BindView(R.id.face_to_face_age) TextView ageTv;
    @BindView(R.id.face_to_face_phone) TextView phoneTv;
    @BindView(R.id.face_to_face_diagnosis) TextView diagnosisTv;
    @BindView(R.id.face_to_face_danger_level) TextView dangerTv;
    @BindView(R.id.face_to_face_illness_level) TextView illnessTv;
    @BindView(R.id.face_to_face_stop) Button stopBtn;
    @BindView(R.id.edt_face_to_face_address) EditText addressEdt;
    @BindView(R.id.face_to_face_map) MapView mMapView;

    private String patientId, name, sex;
    private int age;
    private double latitude, longitude;
    private boolean located;
    private LocationClient locationClient;

    /**
     * Diagnosis, danger level and illness level are passed as int codes; init turns them into
     * text.
     */
    public static void toActivity(Context context, String patientId, String name, String sex, int age, String phone,
                                  int diagnosis, int dangerLevel, int illinessLevel, String address) {
        Intent intent = new Intent(context, FaceToFaceActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_SEX, sex);
        intent.putExtra(EXTRA_AGE, age);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_DIAGNOSIS, diagnosis);
        intent.putExtra(EXTRA_DANGER_LEVEL, dangerLevel);
        intent.putExtra(EXTRA_ILLNESS_LEVEL, illinessLevel);
        intent.putExtra(EXTRA_ADDRESS, address);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_face_to_face;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("面对面随访");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        patientId = intent.getStringExtra(EXTRA_PATIENT_ID);
        name = intent.getStringExtra(EXTRA_NAME);
        sex = intent.getStringExtra(EXTRA_SEX);
        // A missing age reads as 0 and is shown as "0岁".
        age = intent.getIntExtra(EXTRA_AGE, 0);
        // The surname view shows the first character, e.g. "张三" shows "张". The empty check keeps
        // substring from throwing on a null or empty name.
        if (!TextUtils.isEmpty(name)) {
            surnameTv.setText(name.substring(0, 1));
        }
        nameTv.setText(name);
        sexTv.setText(sex);
        ageTv.setText(age + "岁");
        phoneTv.setText(intent.getStringExtra(EXTRA_PHONE));
        // Missing diagnosis and illness codes default to -1 before being converted by
        // FollowUpUtils. A missing danger level displays as "0级".
        diagnosisTv.setText(FollowUpUtils.toDiagnosis(intent.getIntExtra(EXTRA_DIAGNOSIS, -1)));
        dangerTv.setText(intent.getIntExtra(EXTRA_DANGER_LEVEL, 0) + "级");
        illnessTv.setText(FollowUpUtils.toIllinessLevel(intent.getIntExtra(EXTRA_ILLNESS_LEVEL, -1)));
        addressTv.setText(intent.getStringExtra(EXTRA_ADDRESS));

        // The stop button is the one that begins the follow-up, through start().
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });

        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // bd09ll selects the coordinate system for the returned latitude and longitude.
        // setIsNeedAddress makes getAddrStr available for filling the address field.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        // The client keeps reporting until onDestroy, so the coordinates keep updating while this
        // screen is open.
        locationClient.start();
    }

    /**
     * 定位结果：记下坐标；随访地址还没填时填入定位到的地址
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // Each result overwrites the coordinates, so start always sends the latest fix.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            located = true;
            // The field is filled only while it is empty, so an address the doctor typed or edited
            // is never replaced by a later fix. The cursor is then moved to the end of the text.
            if (TextUtils.isEmpty(addressEdt.getText()) && !TextUtils.isEmpty(location.getAddrStr())) {
                addressEdt.setText(location.getAddrStr());
                addressEdt.setSelection(addressEdt.length());
            }
        }
    };

    /**
     * The address check comes first, so an empty field shows its own prompt even while location is
     * still pending. After a successful start this screen finishes, so pressing back from the
     * follow-up does not return here.
     */
    private void start() {
        String followupAddress = addressEdt.getText().toString().trim();
        if (TextUtils.isEmpty(followupAddress)) {
            ToastUtil.showToast(this, "请输入随访地址");
            return;
        }
        if (!located) {
            ToastUtil.showToast(this, "正在定位，请稍候");
            return;
        }
        OnFollowUpActivity.toActivity(this, patientId, name, sex, age, latitude, longitude, followupAddress);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause, mirroring onResume, where it resumes after
        // super.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered and the client stopped before the map view is destroyed.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
