package com.syneren.application.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import me.andy.mvvmhabit.base.g_2;
import me.andy.mvvmhabit.util.i_2;

/**
 * Lifecycle entry point built on ProxyApplication. Each override calls super first, so the
 * inherited behaviour runs before the log line.
 */
public class Multiapplication extends ProxyApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        i_2.a("attachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        i_2.a("onConfigurationChanged");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        i_2.a("onCreate");
        // One callback object hears every activity in the process. An activity goes to g_2.f().b
        // when it is created and to g_2.f().h when it is destroyed.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                g_2.f().b(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                g_2.f().h(activity);
            }
        });
    }
}
