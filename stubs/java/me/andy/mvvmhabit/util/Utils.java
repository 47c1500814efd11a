package me.andy.mvvmhabit.util;

import android.content.Context;

/**
 * Stand-in for the MVVM base library's Utils: keeps the application context the library works with.
 */
public final class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }
}
