/*
 * Singleton that runs every module initializer named in ModuleList.classNames, in list order,
 * through two phases. Each phase loads the class by name and builds a new instance with its
 * no-argument constructor. As a result, the ahead and low calls reach different objects and cannot
 * share instance state. A class that fails to load or instantiate is logged and skipped, and the
 * boolean results are ignored.
 */
package com.syneren.librarybase.module;

import android.app.Application;

import com.syneren.librarybase.base.IModuleInit;

import me.andy.mvvmhabit.util.LogUtil;

public class ModuleManager {

    private ModuleManager() {

    }

    public void initModulesAhead(Application context){
        for (String application : ModuleList.classNames) {
            try {
                Class<?> clazz = Class.forName(application);
                Object obj = clazz.newInstance();
                ((IModuleInit) obj).onInitAhead(context);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                LogUtil.d(e.getMessage());
            }

        }

    }
    public void initModulesLow(Application context){
        for (String application : ModuleList.classNames) {
            try {
                Class<?> clazz = Class.forName(application);
                Object obj = clazz.newInstance();
                ((IModuleInit) obj).onInitLow(context);
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                LogUtil.d(e.getMessage());
            }
        }
    }

    /**
     * The holder is loaded only on the first getInstance() call, so JVM class initialization
     * creates exactly one ModuleManager lazily, without explicit locking.
     */
    private static class SingletonHolder {
        public static ModuleManager INSTANCE = new ModuleManager();
    }


    public static ModuleManager getInstance(){
        return SingletonHolder.INSTANCE;
    }
}
