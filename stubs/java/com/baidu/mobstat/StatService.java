package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import me.andy.mvvmhabit.util.LogUtil;

/**
 * Stand-in for Baidu mobstat's StatService (not served; its reporting server can't be had): it times
 * each page from onPageStart to onPageEnd and writes the visit to the log instead of reporting it.
 */
public class StatService {
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();

    /**
     * Only logs here, whereas Baidu's start opens a statistics session that is sent to its server.
     */
    public static void start(Context context) {
        LogUtil.d("mobstat: started for " + context.getPackageName());
    }

    public static synchronized void onPageStart(Context context, String pageName) {
        PAGE_STARTS.put(pageName, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = PAGE_STARTS.remove(pageName);
        if (start != null) {
            LogUtil.d("mobstat: page " + pageName + " visited " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
