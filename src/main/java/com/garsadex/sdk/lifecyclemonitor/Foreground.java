/*
 * Application-wide lifecycle callback that counts resumed activities to detect foreground and
 * background transitions, and keeps a weak reference to the last resumed activity. init creates
 * the single instance and registers it with the given Application; get returns it only after that.
 * Listeners added through addListener are called only at the edges of the count: the first resume
 * from zero, and the pause that brings the count back to zero.
 */
package com.garsadex.sdk.lifecyclemonitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the top (last resumed) activity and tells listeners when the app goes to the foreground
 * or the background.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Created lazily by init; get throws until then.
     */
    private static Foreground instance;

    /**
     * Copy-on-write, so listeners can be added while a notification loop is iterating.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    /**
     * Held weakly so that a finished activity held here can still be garbage collected.
     */
    private WeakReference<Activity> topActivity;
    /**
     * Number of activities that have resumed and not yet paused.
     */
    private int resumed;

    private Foreground() {
    }

    public static synchronized Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
        }
        // Registers again only for a different Application, so repeated init calls with the same
        // one don't register the callbacks twice.
        if (instance.application != application) {
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static synchronized Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised, call init(Application) first");
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
        // Post-increment, so listeners fire only when the count goes from 0 to 1. For example,
        // resuming A moves 0 to 1 and fires onBecameForeground; resuming B while A is still
        // resumed moves 1 to 2 and fires nothing.
        if (resumed++ == 0) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The resumed > 0 guard keeps the count from going negative when a pause arrives without a
        // counted resume, for example when registration happened after an activity had already
        // resumed.
        if (resumed > 0 && --resumed == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed activity is the tracked one, so destroying
        // some other activity leaves the top activity in place.
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
