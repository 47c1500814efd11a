package me.andy.mvvmhabit.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Stand-in for the MVVM base library's activity stack: the application adds each activity when it
 * is created and removes it when it is destroyed; the last one added is the current one.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
