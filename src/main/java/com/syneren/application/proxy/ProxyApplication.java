package com.syneren.application.proxy;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.syneren.librarybase.module.ModuleManager;

import java.util.HashMap;
import java.util.Map;

import me.andy.mvvmhabit.base.BaseApplication;
import me.andy.mvvmhabit.util.LogUtil;

/**
 * The application base that Multiapplication builds on: it registers the ARouter routes and starts
 * the modules.
 */
public class ProxyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        registerRoutes();
        ModuleManager.getInstance().initModulesAhead(this);
        ModuleManager.getInstance().initModulesLow(this);
    }

    /**
     * ARouter finds its routes by scanning the app's dex files, which this host has not: the route
     * groups that arouter-compiler generated (ARouter's own and the app's) are handed to it here.
     */
    private static void registerRoutes() {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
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
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            LogUtil.e(e);
        }
    }
}
