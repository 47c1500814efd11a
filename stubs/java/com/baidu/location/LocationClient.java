package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (not served; a device): once started it reads the
 * fix that the host's location service holds (LocationManager's last known location, GPS first
 * where the options allow it, else the network provider) and hands it to its listeners on the main
 * thread, once, or every scan span (1 s or more) until it is stopped. Coordinates are passed on as
 * the host gives them; the address is the one the host's fix carries (see BDLocation).
 */
public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Runnable locate = this::locate;
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stop() {
        handler.removeCallbacks(locate);
    }

    private void locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Unlike the Baidu SDK, which runs its own positioning, this only reads the last fix the
        // platform already holds, so it reports type 62 whenever none is cached.
        Location fix = option.usesGps() ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        int type = BDLocation.TypeGpsLocation;
        if (fix == null) {
            fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            type = fix == null ? BDLocation.TypeCriteriaException : BDLocation.TypeNetWorkLocation;
        }
        BDLocation location = new BDLocation(type, fix, option.isNeedAddress);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        if (option.scanSpan >= 1000) {
            handler.postDelayed(locate, option.scanSpan);
        }
    }
}
