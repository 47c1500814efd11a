/*
 * Background thread that logs the root and emulator check results and then deletes everything
 * inside the app's files, cache, databases and shared_prefs directories. The check results only
 * feed the log line; the wipe runs whatever they return. Calling start() keeps the deletion off
 * the caller's thread, while calling run() directly would do it in place.
 */
package com.garsadex.sdk.check.device;

import android.content.Context;

import com.garsadex.sdk.check.environment.EnvironmentChecker;
import com.garsadex.sdk.check.safety.DeviceSafetyChecker;
import com.garsadex.sdk.utils.SFLogN;

import java.io.File;

/**
 * Clears the application's data (files, cache, databases, preferences) on its own thread and logs
 * the device checks it ran with.
 */
public class DeviceCheckTask extends Thread {
    /**
     * Only the contents of these directories are deleted; the four directories themselves stay.
     */
    private static final String[] DATA_DIRS = {"files", "cache", "databases", "shared_prefs"};
    private final Context context;

    public DeviceCheckTask(Context context) {
        super("DeviceCheckTask");
        this.context = context;
    }

    @Override
    public void run() {
        SFLogN.info("DeviceCheckTask", "clear application data, device safe: " + DeviceSafetyChecker.isDeviceSafe()
                + ", environment safe: " + EnvironmentChecker.getInstance().isEnvironmentSafe());
        File dataDir = new File(context.getApplicationInfo().dataDir);
        for (String name : DATA_DIRS) {
            // listFiles returns null when a directory is missing or unreadable, and such a
            // directory is skipped.
            File[] children = new File(dataDir, name).listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    /**
     * Deletes depth-first, removing children before their parent, because File.delete fails on a
     * directory that is not empty. Failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
