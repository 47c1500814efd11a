package me.andy.mvvmhabit.util;

import android.util.Log;

/**
 * Stand-in for the MVVM base library's logger (Logger is another name of it): writes to the
 * Android log while logging is on (init).
 */
public class LogUtil {
    private static final String TAG = "mvvmhabit";
    private static boolean enabled = true;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void d(Object message) {
        if (enabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void log(Object message) {
        d(message);
    }

    public static void w(Object message) {
        if (enabled) {
            Log.w(TAG, String.valueOf(message));
        }
    }

    public static void e(Object message) {
        if (enabled) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
