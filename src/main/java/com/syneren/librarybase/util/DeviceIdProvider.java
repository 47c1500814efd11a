/*
 * Supplies a stable random id stored in private SharedPreferences: the first call generates and
 * stores a UUID, and later calls, on this or any other instance, read the same value back.
 */
package com.syneren.librarybase.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备没有可用的标识时用的替代标识：第一次取时随机生成，之后一直不变（保存在应用的存储中）
 */
public class DeviceIdProvider {
    private static final String PREFS = "device_id";
    private static final String KEY = "device_id";
    private final SharedPreferences preferences;

    public DeviceIdProvider(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads calling the same instance the first time cannot each
     * generate and store a different id.
     */
    public synchronized String getDeviceId() {
        String id = preferences.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes to disk in the background, but the preferences object returns the new
            // value to later getString calls right away.
            preferences.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
