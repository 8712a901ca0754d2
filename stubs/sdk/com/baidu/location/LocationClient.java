// Stand-in for the Baidu location SDK's LocationClient: a plain device-location stand-in fed by system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * start() posts one location to the main looper, where every listener registered by then gets it,
 * unless stop() came first. The location comes from the system properties "stub.location.lat",
 * "stub.location.lng", "stub.location.city" and "stub.location.address" (default: Shenzhen).
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        final BDLocation location = readLocation();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation readLocation() {
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(System.getProperty("stub.location.lat", "22.543099"));
        location.longitude = Double.parseDouble(System.getProperty("stub.location.lng", "114.057868"));
        if (option.isNeedAddress) {
            location.city = System.getProperty("stub.location.city", "深圳市");
            location.addrStr = System.getProperty("stub.location.address", "广东省深圳市福田区深南大道");
        }
        return location;
    }
}
