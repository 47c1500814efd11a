/*
 * Process-wide holder for ANDROID_ID. init is synchronized and reads the setting only while
 * nothing is cached yet, so a null result lets a later call try again.
 */
package com.garsadex.sdk.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Caches the device id (ANDROID_ID) once per process.
 */
public class DeviceIdCacheManager {
    private static final DeviceIdCacheManager INSTANCE = new DeviceIdCacheManager();
    private String deviceId;

    public static DeviceIdCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
}
