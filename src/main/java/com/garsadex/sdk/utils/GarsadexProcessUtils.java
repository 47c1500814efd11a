/*
 * Finds the current process's name and uses it to tell whether this is the main process. On
 * versions before P the lookup needs GarsadexCore's context.
 */
package com.garsadex.sdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.garsadex.sdk.Internal.GarsadexCore;

public final class GarsadexProcessUtils {
    private GarsadexProcessUtils() {
    }

    public static String getProcessName() {
        // API 28 and later return the name directly; older versions search the running processes
        // for this pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) GarsadexCore.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        // The name is empty when this pid is not listed, and isMainProcess is then false.
        return "";
    }

    /**
     * The main process carries the package name as its process name.
     */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName());
    }
}
