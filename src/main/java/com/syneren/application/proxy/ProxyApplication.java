/*
 * Application base that runs without Tinker's loader. It builds the Tinker application-like itself
 * in attachBaseContext and forwards attach, create and configuration changes to it. onCreate then
 * sets up LitePal, hands the application-like its onCreate, registers routes and starts the
 * modules, in that order.
 */
package com.syneren.application.proxy;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.syneren.application.tinker.TinkerApplicationLike;
import com.syneren.librarybase.module.ModuleManager;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import org.litepal.LitePal;

import java.util.HashMap;
import java.util.Map;

import me.andy.mvvmhabit.base.BaseApplication;
import me.andy.mvvmhabit.util.LogUtil;

/**
 * The application base that Multiapplication builds on: it hands each lifecycle step to the Tinker
 * application-like (Bugly upgrade and patches), initialises LitePal, registers the ARouter routes and
 * starts the modules.
 */
public class ProxyApplication extends BaseApplication {
    /**
     * Created in attachBaseContext, so onCreate and onConfigurationChanged rely on attach having
     * run first.
     */
    private TinkerApplicationLike applicationLike;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Tinker's loader runs only in a TinkerApplication, before the app: here none ran, and the
        // result it hands on says that loading was off.
        Intent loaderResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loaderResult, ShareConstants.ERROR_LOAD_DISABLE);
        // Both start times are taken here at attach, the earliest point this class runs.
        applicationLike = new TinkerApplicationLike(this, ShareConstants.TINKER_ENABLE_ALL, false,
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), loaderResult);
        // Gets the same base context, after super has attached it.
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // LitePal is set up before the application-like's onCreate and before the modules start.
        LitePal.initialize(this);
        applicationLike.onCreate();
        // Routes are registered before either module pass, so they already exist when module init
        // runs.
        registerRoutes();
        ModuleManager.getInstance().initModulesAhead(this);
        ModuleManager.getInstance().initModulesLow(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationLike.onConfigurationChanged(newConfig);
    }

    /**
     * ARouter finds its routes by scanning the app's dex files, which this host has not: the route
     * groups that arouter-compiler generated (ARouter's own and the app's) are handed to it here.
     */
    private static void registerRoutes() {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        // Each module's root class fills the shared map with its groups; a missing root is logged
        // and skipped, so the other module's routes still load.
        for (String module : new String[]{"arouterapi", "app"}) {
            try {
                ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$" + module)
                        .newInstance()).loadInto(groups);
            } catch (ReflectiveOperationException e) {
                LogUtil.e("no routes of " + module);
            }
        }
        try {
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                // One group that fails to instantiate ends the loop, and since HashMap order is
                // arbitrary, which later groups go unregistered varies.
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            LogUtil.e(e);
        }
    }
}
