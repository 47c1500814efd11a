/*
 * Root check that returns false when the build tags contain test-keys or when any listed su or
 * Superuser.apk path exists. The tag test runs first, and a null Build.TAGS skips it.
 */
package com.garsadex.sdk.check.safety;

import android.os.Build;

import java.io.File;

/**
 * Root check: a test-keys build or an su binary makes the device unsafe.
 */
public class DeviceSafetyChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk"};

    public static boolean isDeviceSafe() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return false;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return false;
            }
        }
        return true;
    }
}
