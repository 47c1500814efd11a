package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's map options (not served): MapView draws no map, so the type,
 * controls and gestures chosen here change nothing.
 */
public class BaiduMapOptions {
    /**
     * Every option is ignored and this is returned unchanged, unlike the Baidu SDK.
     */
    public BaiduMapOptions mapType(int mapType) {
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions scrollGesturesEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomGesturesEnabled(boolean enabled) {
        return this;
    }
}
