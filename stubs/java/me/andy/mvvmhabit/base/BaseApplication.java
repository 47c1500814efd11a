package me.andy.mvvmhabit.base;

import android.app.Application;

/**
 * Stand-in for the MVVM base library's (me.andy.mvvmhabit) application base: the one application
 * instance, reachable from anywhere once the host has created it.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
