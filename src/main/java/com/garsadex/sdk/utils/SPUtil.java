/*
 * Stores and reads SDK settings in one private preferences file, "garsadex_sdk". put picks the
 * typed editor call by the value's runtime class.
 */
package com.garsadex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garsadex.sdk.Internal.GarsadexCore;

/**
 * The SDK's own SharedPreferences; needs GarsadexCore.init to have run.
 */
public final class SPUtil {
    private SPUtil() {
    }

    private static SharedPreferences prefs() {
        return GarsadexCore.getContext().getSharedPreferences("garsadex_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value in the type it was stored with, or defaultValue when absent.
     */
    public static Object get(String key, Object defaultValue) {
        // A value is returned in its stored type, so a Long stored by put comes back as a Long
        // even when the default passed is an Integer.
        Object value = prefs().getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type, Float and null included, is stored as its string: null becomes
            // "null" and reads back as that string.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, while get sees the new value at once.
        editor.apply();
    }
}
