package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's my-location layer configuration (not served): the mode, kept for
 * the map; nothing is drawn, so the direction, marker and circle colours are not kept.
 */
public class MyLocationConfiguration {
    public enum LocationMode {
        /**
         * Baidu's LocationMode also has NORMAL and COMPASS.
         */
        FOLLOWING
    }

    public final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker,
                                   int accuracyCircleFillColor, int accuracyCircleStrokeColor) {
        this.locationMode = mode;
    }
}
