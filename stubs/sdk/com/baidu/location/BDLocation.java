// Stand-in for the Baidu location SDK's BDLocation: one location reported by the location stand-in.
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String city;
    String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The city name, e.g. "深圳市"; null unless the option asked for the address. */
    public String getCity() {
        return city;
    }

    /** The full address; null unless the option asked for the address. */
    public String getAddrStr() {
        return addrStr;
    }
}
