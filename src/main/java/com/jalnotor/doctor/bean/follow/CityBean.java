/*
 * Wraps a list of City entries, and each City shows its city name in a picker through getText.
 */
package com.jalnotor.doctor.bean.follow;

import com.jalnotor.doctor.widget.selector.PickerView;

import java.io.Serializable;
import java.util.List;

/**
 * 地区Bean
 *
 */

public class CityBean implements Serializable {
    public List<City> cityList;

    public static class City implements PickerView.Item, Serializable {
        public String id;
        public String city;

        @Override
        public String getText() {
            return city;
        }
    }
}
