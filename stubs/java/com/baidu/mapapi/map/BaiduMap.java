package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's map (not served; a renderer): it keeps the my-location layer's
 * state as it is given (enabled, configuration, location data).
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private boolean myLocationEnabled;
    private MyLocationConfiguration locationConfiguration;
    private MyLocationData locationData;

    BaiduMap() {
    }

    /**
     * Only stored: unlike the Baidu SDK, nothing is drawn on any map.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }
}
