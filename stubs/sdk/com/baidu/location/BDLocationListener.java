// Stand-in for the Baidu location SDK's BDLocationListener: receives the location stand-in's results.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
