/*
 * Shows a map that follows the user's position and is reached through the ARouter path in its
 * annotation. onCreate builds a MapView in code from BaiduMapOptions, turns on the location layer
 * in following mode and adds the view to the binding's mapContainer. It then asks LocationHelper
 * for permissions; once they are granted, the helper starts a client that feeds location fixes
 * into this map. The MapView receives onPause, onResume and onDestroy, and on destroy the helper's
 * current client is also stopped.
 */
package com.syneren.library_baidumap;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.syneren.library_baidumap.databinding.ActivityMapBinding;

import me.andy.mvvmhabit.base.BaseActivity;
import me.andy.mvvmhabit.base.BaseViewModel;

@Route(path = "/library_baidumap/BaiduMapActivity")
public class BaiduMapActivity extends BaseActivity<ActivityMapBinding, BaseViewModel> {

    private MapView mapView;
    private BaiduMap baiduMap;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        //根布局是DataBinding类型
        return R.layout.activity_map;
    }

    /**
     * 绑定一个BR的变量
     *
     * @return BR的id
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        //退出时销毁定位
        LocationClient locationClient = LocationHelper.getInstance().getLocationClient();
        // The client stays null until LocationHelper starts one, which happens only after a
        // permission request succeeds. If the client exists, this stops whichever client the
        // helper started last.
        if (locationClient != null) {
            locationClient.stop();
        }
        //关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    private void initMap() {
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
        baiduMapOptions.mapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMapOptions.compassEnabled(true);
        baiduMapOptions.rotateGesturesEnabled(true);
        baiduMapOptions.scrollGesturesEnabled(true);
        baiduMapOptions.overlookingGesturesEnabled(true);
        baiduMapOptions.zoomControlsEnabled(true);
        baiduMapOptions.zoomGesturesEnabled(true);
        baiduMapOptions.scaleControlEnabled(true);

        // The view is created here rather than inflated, so mapView and baiduMap exist only after
        // initMap. onPause, onResume and onDestroy all depend on it having run.
        mapView = new MapView(this, baiduMapOptions);
        baiduMap = mapView.getMap();

        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        //定位图层跟随模式
        MyLocationConfiguration config =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null, 0, 0);
        // FOLLOWING keeps the map centred on each new fix. The true argument enables the direction
        // indicator, and null keeps the default location marker.
        baiduMap.setMyLocationConfiguration(config);

        binding.mapContainer.addView(mapView);

        //请求定位信息
        LocationHelper.getInstance().requestMapLocationPermission(this, mapView, baiduMap);
    }
}
