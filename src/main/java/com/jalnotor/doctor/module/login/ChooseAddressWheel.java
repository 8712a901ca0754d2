/*
 * Three wheels shown in a bottom popup pick a province, a city and a district. setProvince fills
 * the province wheel and cascades through onSelect: a province refills the city wheel from its
 * City list, and a city refills the district wheel from its Area list. defaultValue selects names
 * wheel by wheel, re-running the cascade between them. Confirm reports the three selected texts
 * and closes the popup. onSelect indexes into the province list, so setProvince must come before
 * any selection.
 */
package com.jalnotor.doctor.module.login;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.mywheel.view.listener.OnAddressChangeListener;
import com.example.mywheel.view.model.AddressDtailsEntity;
import com.example.mywheel.view.wheelview.MyWheelView;
import com.jalnotor.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择弹窗：选中省份后刷新城市，选中城市后刷新区县，确定时把三者告诉监听者
 */
public class ChooseAddressWheel implements MyWheelView.OnSelectListener {

    @BindView(R.id.province_wheel)
    MyWheelView provinceWheel;
    @BindView(R.id.city_wheel)
    MyWheelView cityWheel;
    @BindView(R.id.district_wheel)
    MyWheelView districtWheel;

    private PopupWindow popupWindow;
    private OnAddressChangeListener onAddressChangeListener;
    /**
     * onSelect reads this list by wheel index, so its order must match the names given to the
     * province wheel.
     */
    private List<AddressDtailsEntity.ProvinceEntity> province = new ArrayList<>();

    public ChooseAddressWheel(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_address, null);
        ButterKnife.bind(this, view);
        // The district wheel has no listener, since its choice affects nothing until confirm.
        provinceWheel.setOnSelectListener(this);
        cityWheel.setOnSelectListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set; on older Android versions a PopupWindow without one
        // does not dismiss on an outside touch.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        onAddressChangeListener = listener;
    }

    public void setProvince(List<AddressDtailsEntity.ProvinceEntity> province) {
        this.province = province;
        List<String> names = new ArrayList<>();
        for (AddressDtailsEntity.ProvinceEntity p : province) {
            names.add(p.Name);
        }
        provinceWheel.setItems(names);
        // Cascades from the currently selected province so the city and district wheels match it.
        onSelect(provinceWheel, provinceWheel.getSelectedIndex());
    }

    /**
     * 按名称选中默认的省、市、区，找不到的保持当前选择
     */
    public void defaultValue(String provinceName, String cityName, String areaName) {
        // Each onSelect refreshes the next wheel before it is searched, so cityName is looked up
        // among the chosen province's cities and areaName among that city's areas.
        select(provinceWheel, provinceName);
        onSelect(provinceWheel, provinceWheel.getSelectedIndex());
        select(cityWheel, cityName);
        onSelect(cityWheel, cityWheel.getSelectedIndex());
        select(districtWheel, areaName);
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onSelect(MyWheelView wheel, int index) {
        // A negative index, as from an empty wheel, stops the cascade.
        if (index < 0) {
            return;
        }
        if (wheel == provinceWheel) {
            List<String> names = new ArrayList<>();
            for (AddressDtailsEntity.CityEntity c : province.get(index).City) {
                names.add(c.Name);
            }
            cityWheel.setItems(names);
            // Recurses into the city branch, so districts follow the new city list's current
            // selection.
            onSelect(cityWheel, cityWheel.getSelectedIndex());
        } else if (wheel == cityWheel) {
            List<String> names = new ArrayList<>();
            // The province index is read from its wheel, because only the city index is passed in.
            for (AddressDtailsEntity.AreaEntity a : province.get(provinceWheel.getSelectedIndex()).City.get(index).Area) {
                names.add(a.Name);
            }
            districtWheel.setItems(names);
        }
    }

    private void select(MyWheelView wheel, String name) {
        // The loop does not stop at a match, so the last matching item is selected. With no match,
        // the selection stays as it was.
        for (int i = 0; i < wheel.getCount(); i++) {
            if (wheel.getItemAtPosition(i).equals(name)) {
                wheel.setSelectedIndex(i);
            }
        }
    }

    @OnClick(R.id.confirm_button)
    void confirm() {
        // The listener is optional, and the popup is dismissed either way.
        if (onAddressChangeListener != null) {
            onAddressChangeListener.onAddressChange(provinceWheel.getSelectedText(),
                    cityWheel.getSelectedText(), districtWheel.getSelectedText());
        }
        popupWindow.dismiss();
    }

    @OnClick(R.id.cancel_button)
    void cancel() {
        popupWindow.dismiss();
    }
}
