/*
 * Posts the city of each location it receives to RxBus. It keeps no state of its own, so every fix
 * is passed on.
 */
package com.jalnotor.doctor.presenter.login;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jalnotor.doctor.utils.RxBus;

/**
 * 百度定位回调：把定位到的城市名通过 RxBus 发给选择医院页面
 */
public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        RxBus.getInstance().post(location.getCity());
    }
}
