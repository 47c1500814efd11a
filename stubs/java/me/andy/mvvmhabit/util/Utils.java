package me.andy.mvvmhabit.util;

import android.content.Context;

/**
 * Stand-in for the MVVM base library's Utils: the stand-in library needs no context of its own, so
 * init keeps none.
 */
public final class Utils {
    public static void init(Context context) {
    }
}
