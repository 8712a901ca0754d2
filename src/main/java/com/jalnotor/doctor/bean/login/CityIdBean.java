/*
 * Maps a city name to its city id, which is held as text.
 */
package com.jalnotor.doctor.bean.login;

/**
 * 城市名对应的城市id
 */
public class CityIdBean {
    private String cityId;

    public String getCityId() {
        return cityId;
    }
}
