/*
 * Singleton emulator check: isEnvironmentSafe returns false as soon as the build fingerprint,
 * model, hardware or product matches a known emulator marker. For example, Build.HARDWARE "ranchu"
 * gives false.
 */
package com.garsadex.sdk.check.environment;

import android.os.Build;

/**
 * Emulator check on the build properties an emulator image carries.
 */
public class EnvironmentChecker {
    private static final EnvironmentChecker INSTANCE = new EnvironmentChecker();

    public static EnvironmentChecker getInstance() {
        return INSTANCE;
    }

    public boolean isEnvironmentSafe() {
        return !(Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk"));
    }
}
