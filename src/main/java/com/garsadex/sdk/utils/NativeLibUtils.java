/*
 * Decides whether loading the native library can be skipped: it first looks for the library file
 * on the library path, then asks the class loader.
 */
package com.garsadex.sdk.utils;

import java.io.File;

import dalvik.system.BaseDexClassLoader;

public final class NativeLibUtils {
    private static final String LIBRARY = "sangforsdk";

    private NativeLibUtils() {
    }

    /**
     * Loading is skipped only when the library is found neither on java.library.path nor by the
     * app's class loader.
     */
    public static boolean shouldSkipLoad() {
        // Platform file name for the library, in the form lib<name>.so on Android.
        String file = System.mapLibraryName(LIBRARY);
        // An unset property gives an empty string, which splits into one empty entry that matches
        // nothing.
        for (String dir : System.getProperty("java.library.path", "").split(File.pathSeparator)) {
            if (new File(dir, file).isFile()) {
                return false;
            }
        }
        ClassLoader loader = NativeLibUtils.class.getClassLoader();
        return !(loader instanceof BaseDexClassLoader && ((BaseDexClassLoader) loader).findLibrary(LIBRARY) != null);
    }
}
