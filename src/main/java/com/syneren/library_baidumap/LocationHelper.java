/*
 * Gets the device position from the Baidu location SDK after checking GPS and requesting runtime
 * permissions. requestLocationPermission and requestMapLocationPermission may first show a
 * GPS-settings dialog, then request five permissions through RxPermissions, and start a client
 * once all are granted. The plain path uses the shared LocationReceiver for a single fix, posts it
 * as a LocationEvent on RxBus and then unregisters the receiver. The map path uses a
 * MapLocationListener that pushes a fix into the given BaiduMap every 1000 ms. Both paths share
 * the one locationClient field, so starting either one stops the other.
 */
package com.syneren.library_baidumap;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syneren.librarybase.util.EmptyUtil;
import com.syneren.librarybase.util.ToastUtil;

import io.reactivex.observers.DisposableObserver;
import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.util.LogUtil;

/**
 * Process-wide singleton. Each start method stops and replaces locationClient, so the field always
 * refers to the client created last.
 */
public class LocationHelper {
    private LocationClient locationClient = null;
    /**
     * This one receiver is shared by every client that startLocation creates, and
     * unregisterLocationListener uses it too.
     */
    private BDAbstractLocationListener locationListener = new LocationReceiver();

    /**
     * Returns false when the system provides no LocationManager, so the GPS dialog is shown in
     * that case too.
     */
    private boolean isGpsEnabled(Context context) {
        boolean isOpen = false;
        // 获取系统定位服务
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // 返回 gps 模块是否打开的状态（true：已打开  false：未打开）
            isOpen = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

        }
        return isOpen;
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and exactly once under the JVM's class-initialisation locking.
     */
    private static class SingletonHolder {
        private static final LocationHelper INSTANCE = new LocationHelper();
    }

    public static LocationHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void showGpsDialog(final FragmentActivity activity) {
        // Does nothing if GPS is already on. Otherwise the dialog cannot be dismissed with back or
        // an outside touch. Cancel finishes the activity, and the settings button opens location
        // settings with request code 10, whose result this class does not read.
        if (!this.isGpsEnabled(activity)) {
            new android.app.AlertDialog.Builder(activity).setTitle(R.string.notifyTitle).setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> activity.finish()).setPositiveButton(R.string.setting,
                    (dialog, which) -> {
                        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivityForResult(intent, 10);
                    }).setCancelable(false).show();
        }
    }

    /**
     * 定位
     */
    private void startLocation(Context context) {
        if (locationClient != null) {
            locationClient.stop();
        }
        // A new client is created on every call. The previous one is only stopped; the shared
        // receiver is not unregistered from it here.
        locationClient = new LocationClient(context);
        //设置定位监听
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();

        //设置定位模式：低功耗
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        option.setIsNeedAddress(true);

        option.setOpenGps(true);

        option.setLocationNotify(true);

        option.setIgnoreKillProcess(false);
        // A scan span of 0 asks for one fix rather than periodic updates, which matches
        // LocationReceiver unregistering itself after its first callback. The timeout is 10,000
        // ms.
        option.setScanSpan(0);

        option.SetIgnoreCacheException(false);
        option.setTimeOut(1000 * 10);
        //设置返回经纬度坐标类型：bd09ll 百度经纬度坐标
        option.setCoorType("bd09ll");

        locationClient.setLocOption(option);

        //开始定位
        locationClient.start();

    }

    private void unregisterLocationListener() {
        if (EmptyUtil.getInstance().isEmpty(locationClient) || EmptyUtil.getInstance().isEmpty(
                locationListener)) {
            return;
        }
        // This removes only the shared receiver. If the current client was started by
        // startMapLocation, its MapLocationListener stays attached and its updates keep running.
        locationClient.unRegisterLocationListener(locationListener);
    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission(final FragmentActivity activity) {
        //android 8.0以上需要验证GPS是否开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The dialog does not wait for the user's choice, so the permission request below runs
            // at the same time.
            this.showGpsDialog(activity);
        }
        try {
            RxPermissions rxPermissions = new RxPermissions(activity);
            // All five permissions are requested together, and RxPermissions emits a single true
            // only if every one is granted. Denying any of them, including storage or phone state,
            // shows the failure toast and starts no location.
            rxPermissions.request(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onError(Throwable e) {
                    ToastUtil.show(activity, "获取权限失败", false);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        startLocation(activity);
                    } else {
                        ToastUtil.show(activity, "获取权限失败", false);
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building or subscribing the request throws. It unregisters the
            // shared receiver from an existing client and does nothing if none exists.
            unregisterLocationListener();
        }
    }

    /**
     * Follows the same flow as requestLocationPermission, except that granted permissions lead to
     * startMapLocation with the given map objects.
     */
    public void requestMapLocationPermission(final FragmentActivity activity, MapView mapView, BaiduMap baiduMap) {
        //android 8.0以上需要验证GPS是否开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.showGpsDialog(activity);
        }
        try {
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions.request(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onError(Throwable e) {
                    ToastUtil.show(activity, "获取权限失败", false);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        startMapLocation(activity, mapView, baiduMap);
                    } else {
                        ToastUtil.show(activity, "获取权限失败", false);
                    }
                }
            });
        } catch (Exception e) {
            unregisterLocationListener();
        }
    }

    public class MapLocationListener extends BDAbstractLocationListener {
        private MapView mapView;
        private BaiduMap baiduMap;

        /**
         * Keeps its own references to the view and map, so these stay set even after
         * BaiduMapActivity sets its mapView field to null.
         */
        public MapLocationListener(MapView mapView, BaiduMap baiduMap) {
            this.mapView = mapView;
            this.baiduMap = baiduMap;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 位置或地图为空时不处理
            if (
                    location == null ||
                            mapView == null) {
                return;
            }
            // Copies the radius as accuracy, plus direction, latitude and longitude, into
            // MyLocationData. Address fields are not used on this path.
            MyLocationData.Builder builder = new MyLocationData.Builder();
            builder.accuracy(location.getRadius());
            builder.direction(location.getDirection());
            builder.latitude(location.getLatitude());
            builder.longitude(location.getLongitude());
            MyLocationData locData = builder.build();
            baiduMap.setMyLocationData(locData);
        }
    }

    /**
     * Stops and overwrites locationClient. This client reports to a new MapLocationListener, not to
     * the shared LocationReceiver.
     */
    private void startMapLocation(Context context, MapView mapView, BaiduMap baiduMap) {
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(context);

        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // A 1000 ms scan span makes the client report repeatedly, unlike the single fix of
        // startLocation. Updates continue until the client is stopped, as
        // BaiduMapActivity.onDestroy does.
        option.setScanSpan(1000);

        //设置locationClientOption
        locationClient.setLocOption(option);
        MapLocationListener myMapListener = new MapLocationListener(mapView, baiduMap);
        //注册地图监听函数
        locationClient.registerLocationListener(myMapListener);
        //开始定位
        locationClient.start();
    }

    /**
     * Publishes a LocationEvent through RxBus for every callback, whether it succeeded or failed.
     */
    private class LocationReceiver extends BDAbstractLocationListener {
        @Override
        @SuppressLint("SetTextI18n")
        public void onReceiveLocation(BDLocation bdLocation) {
            try {
                LogUtil.d("onReceiveLocation: " + bdLocation.getLocType());
                // 61：GPS 定位结果，161：网络定位结果
                if (
                        bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    double latitude = bdLocation.getLatitude();
                    double longitude = bdLocation.getLongitude();
                    String country = bdLocation.getCountry();
                    String province = bdLocation.getProvince();
                    String city = bdLocation.getCity();
                    String district = bdLocation.getDistrict();
                    String street = bdLocation.getStreet();
                    String streetNumber = bdLocation.getStreetNumber();
                    RxBus.getDefault().post(new LocationEvent(true, latitude, longitude, country, province, city, district,
                            street, streetNumber));
                } else {
                    // Any other location type posts an event whose first argument is false, with
                    // zero coordinates and empty strings, so subscribers must check that flag
                    // before using the other values.
                    RxBus.getDefault().post(new LocationEvent(false, 0, 0, "", "", "", "", "", ""));
                }
            } catch (Exception e) {
                // An exception while reading the location, including a null bdLocation failing at
                // getLocType, ends in the same failure event.
                RxBus.getDefault().post(new LocationEvent(false, 0, 0, "", "", "", "", "", ""));
            }

            // The receiver removes itself after its first callback, whatever the outcome, so later
            // callbacks from the same client are not delivered here. The next startLocation
            // registers it again on a new client.
            unregisterLocationListener();
        }
    }
}
