package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Baidu map SDK's map view (not served; a renderer): a plain view that holds its
 * map (BaiduMap keeps the my-location layer's state). It draws no tiles, so pausing, resuming and
 * destroying have nothing to stop or free.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    /**
     * The options are ignored, and this view draws no map.
     */
    public MapView(Context context, BaiduMapOptions options) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
