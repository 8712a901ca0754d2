/*
 * Hospital picker: it reads the stored token, starts a one-shot location client, fills a
 * province/city/area wheel from an asset file, and asks the presenter for the hospital list of the
 * current city. Requests go out on resume, on string events from the RxBus observable and on wheel
 * changes, and each one uses the shared city field. The presenter answers through success(), which
 * rebuilds dataList and the adapter. The search box filters dataList locally. A tap on a hospital
 * returns its name and id to the caller; a tap on the trailing id "0" entry opens a screen for
 * adding another hospital.
 */
package com.jalnotor.doctor.module.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.mywheel.view.listener.OnAddressChangeListener;
import com.example.mywheel.view.model.AddressDtailsEntity;
import com.example.mywheel.view.model.AddressModel;
import com.example.mywheel.view.utils.Utils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.login.HospitalAdapter;
import com.jalnotor.doctor.bean.login.HospitalBean;
import com.jalnotor.doctor.presenter.login.LoginPresenter;
import com.jalnotor.doctor.presenter.login.LoginPresenterImp;
import com.jalnotor.doctor.presenter.login.MyLocationListener;
import com.jalnotor.doctor.utils.RxBus;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.NeedsPermission;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The presenter reports back through the LoginView methods (success, showWarn), and the address
 * wheel reports back through onAddressChange.
 */
public class HospitalActivity extends AppCompatActivity implements LoginView , OnAddressChangeListener {
    @BindView(R.id.rv_login_hospital)
    RecyclerView mRecyclerView;

    private HospitalAdapter mHospitalAdapter;

    @BindView(R.id.et_search)
    EditText etSearch;
    private LoginPresenter loginPresenter;
    private HospitalBean hospitalBean;
    @BindView(R.id.tv_hospital_select)
    TextView select;

    /**
     * Built in initBaidu, then stopped, unregistered and set to null in onDestroy together with
     * myListener.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();

    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求

    /**
     * Read once in onCreate, with "" as the default, and sent with every getCityIdByName request.
     */
    private String token;

    //初始化list
    private ArrayList<Map<String,String>> dataList = new ArrayList<>();

    /**
     * Must exist before initData runs, because initData feeds provinces and default values into
     * it.
     */
    private ChooseAddressWheel chooseAddressWheel = null;

    /**
     * Holds the default city until a bus event or a wheel pick replaces it; onResume and the "add
     * other hospital" tap both read it.
     */
    private String city = "深圳市";

    /**
     * Registered with RxBus under this activity in onCreate and unregistered in onDestroy.
     */
    private Observable<String> observable;

    @NeedsPermission({//定位初始化
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital);
        ButterKnife.bind(this);
        token = (String) SPUtils.get(this,"token","");
        rxView();
        initBaidu();

        mHospitalAdapter = new HospitalAdapter(this,"hospital");
        mRecyclerView.setAdapter(mHospitalAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must be created before getMsg subscribes, because the bus handler calls loginPresenter
        // as soon as an event arrives.
        loginPresenter = new LoginPresenterImp(this);

        observable = RxBus.getInstance().register(this);

        getMsg();

        // initWheel has to run before initData, or setProvince would be called on a null wheel.
        initWheel();
        initData();

        //设置adapter的item点击事件
        mHospitalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position, Object data) {

                // "0" is the id of the "other" entry that success() appends last; every real
                // hospital carries its numeric id as a string.
                if ("0".equals(((Map<String, String>) data).get("id"))){
                    Intent i = new Intent(HospitalActivity.this,ModifySkillActivity.class);
                    i.putExtra("type","添加其它医院");
                    i.putExtra("city",city);
                    startActivity(i);
                }else {
                    Intent i = new Intent(HospitalActivity.this, BaseInfoActivity.class);
                    Map<String,String>  map = new HashMap<>();
                    map = (Map<String, String>) data;
                    i.putExtra("hospital",map.get("hospital"));
                    i.putExtra("id",map.get("id"));
                    // The intent is only handed to setResult and is never started, so the activity
                    // that opened this screen reads the "hospital" and "id" extras from its
                    // result.
                    setResult(RESULT_OK,i);
                    finish();
                }
            }
        });

    }

    //每次界面出现时按当前城市请求医院列表
    @Override
    protected void onResume() {
        super.onResume();

        // Also runs right after onCreate and on return from ModifySkillActivity, so the list is
        // fetched again for whatever city is current at that moment.
        loginPresenter.getCityIdByName(token, city);
    }

    //初始化百度定位
    public void initBaidu(){

        mLocationClient = new LocationClient(this);

        // Options go onto the client after it is constructed and before start(), so the first fix
        // already uses them.
        initLocation();
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    //对搜索框监听
    private void rxView(){
        // Debounce emits only after 600 ms with no further edits, so a word typed quickly causes
        // one filter pass.
        RxTextView.textChanges(etSearch)
                .debounce(600,TimeUnit.MILLISECONDS )
                .map(new Func1<CharSequence, String>() {
                    @Override
                    public String call(CharSequence charSequence) {
                        return charSequence.toString().trim();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, List<Map<String, String>>>() {
                    @Override
                    public List<Map<String, String>> call(String s) {
                        List<Map<String, String>> changeList = new ArrayList<Map<String, String>>();
                        // An empty query, or an empty list, yields dataList itself. For example,
                        // the query "医院" also keeps the trailing "other" entry, because its label
                        // contains that word.
                        if(!TextUtils.isEmpty(s) && !dataList.isEmpty()){
                            Iterator<Map<String, String>> it = dataList.iterator();
                            while (it.hasNext()) {
                                Map<String, String> item = it.next();
                                // 先判断item是否为空，否则对空对象调用方法会抛出空指针异常
                                if (item != null && item.get("hospital").toString().contains(s)){
                                    changeList.add(item);
                                }
                            }
                        }else {
                            changeList = dataList;
                        }
                        return changeList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Map<String, String>>>() {
                    @Override
                    public void call(List<Map<String, String>> s) {
                        //刷新数据
                        mHospitalAdapter.clearList();
                        mHospitalAdapter.update(s);
                    }
                });
    }

    private void initWheel(){
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);
    }

    private void initData(){
        Gson gson = new Gson();
        // Parses the JSON in the address.txt asset. If any level along
        // Result.ProvinceItems.Province is missing, the wheel gets no provinces and no default
        // selection.
        String address = Utils.readAssert(this,"address.txt");

        AddressModel addressModel = gson.fromJson(address,AddressModel.class);
        if (addressModel != null){
            AddressDtailsEntity mAddressDtailsEntity = addressModel.Result;
            if (mAddressDtailsEntity != null && mAddressDtailsEntity.ProvinceItems != null
                    && mAddressDtailsEntity.ProvinceItems.Province != null){
                chooseAddressWheel.setProvince(mAddressDtailsEntity.ProvinceItems.Province);
                // Preselects the Province, City and Area values stored in the same file.
                chooseAddressWheel.defaultValue(mAddressDtailsEntity.Province,mAddressDtailsEntity.City,mAddressDtailsEntity.Area);
            }
        }
    }

    //控件的点击事件
    @OnClick({R.id.iv_search_back,R.id.tv_hospital_select})
    public void infoClick(View view){
        switch (view.getId()){
            case R.id.iv_search_back:
                finish();
                break;

            case R.id.tv_hospital_select:
                // The user's choice comes back through onAddressChange.
                chooseAddressWheel.show(mRecyclerView);
                break;
        }
    }

    private void getMsg(){
                observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    // The city field is updated even for an empty string, but a request is sent
                    // only for a non-empty name.
                    city = s;
                    if(!TextUtils.isEmpty(s)) {
                        loginPresenter.getCityIdByName(token, s);
                    }

                }
            });

    }

    @Override
    protected void onDestroy() {
        //关闭定位
        mLocationClient.stop();
        //取消定位监听
        mLocationClient.unRegisterLocationListener(myListener);
        //释放定位
        mLocationClient = null;
        myListener = null;

        // Stops bus delivery, so getMsg's handler no longer runs against a destroyed screen.
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
    }

    //请求成功，刷新医院列表
    @Override
    public void success(Object data) {
        // data must be a HospitalBean, or the cast throws; the fresh instance is replaced at once.
        hospitalBean = new HospitalBean();
        hospitalBean = (HospitalBean) data;
        // Clearing first means a reply for a new city replaces the old list. For example, 3
        // hospitals give 4 maps, with "other" (id "0") last.
        dataList.clear();
        for (HospitalBean.HospListBean h:hospitalBean.getHospList()) {

            Map<String,String> m = new HashMap<>();
            m.put("hospital",h.getHospName());
            // Ids are kept as strings so the item click can compare them with "0".
            m.put("id",String.valueOf(h.getId()));
            dataList.add(m);
        }

        //添加其它选项
        Map<String,String> d = new HashMap<>();
        d.put("hospital","其它（没有我所在的医院，点击添加）");
        d.put("id","0");
        dataList.add(d);

        //解决数据重复的问题
        mHospitalAdapter.clearList();
        mHospitalAdapter.update(dataList);
    }

    @Override
    public void showWarn(String msg) {
        // Anchored on the search box, so the message shows on this screen.
        Snackbar.make(etSearch,msg, Snackbar.LENGTH_SHORT).show();
    }

    //百度定位参数设置
    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
        );//可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
//gcj02：国测局坐标；
//bd09ll：百度经纬度坐标；
//bd09：百度墨卡托坐标；
//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(0);//可选，设置发起定位请求的间隔，int类型，单位ms
//如果设置为0，则代表单次定位，即仅定位一次，默认为0
//如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);//可选，设置是否需要地址信息

        option.setOpenGps(true);//可选，设置是否使用gps
//使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述

        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果

        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个service，并放到了独立进程，设置是否在stop的时候杀死这个进程

        option.SetIgnoreCacheException(false);//可选，设置是否收集CRASH信息

        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果

        mLocationClient.setLocOption(option);
    }

    @Override
    public void onAddressChange(String province, String city, String district) {

        // The parameter shadows the field, hence this.city; the label and the field are updated
        // right after the request is sent.
        loginPresenter.getCityIdByName(token, city);
        select.setText(city);
        this.city = city;
    }
}
