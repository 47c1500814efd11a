/*
 * Extends ProxyApplication to log three steps of the application's own lifecycle and to keep
 * AppManager's activity registry in step with activity creation and destruction. Each override
 * calls super first, so the parent's setup always runs before the logging and before the callback
 * is registered.
 */
package com.syneren.application.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import me.andy.mvvmhabit.base.AppManager;
import me.andy.mvvmhabit.util.LogUtil;

public class Multiapplication extends ProxyApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        LogUtil.d("attachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d("onConfigurationChanged");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("onCreate");
        // One callback object hears every activity in the process. An activity goes to addActivity
        // when it is created and to removeActivity when it is destroyed.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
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
                // Removal pairs with the add in onActivityCreated. Start, resume, pause, stop and
                // state saving are left empty, so they never touch the registry.
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }
}
