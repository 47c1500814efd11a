/*
 * Passes log calls straight to SandboxLog and adds an error variant that formats its message
 * first; nothing is logged while no delegate is installed.
 */
package com.garsadex.sdk.sandbox.log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * Log calls of the sandbox's config classes, passed on to SandboxLog.
 */
public class SdkLogUtil {

    public static void info(String tag, String msg) {
        SandboxLog.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        SandboxLog.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        SandboxLog.error(tag, msg);
    }

    /**
     * A pattern that does not fit its arguments is logged as it is, followed by the arguments.
     */
    public static void error(String tag, String pattern, Object... args) {
        String msg;
        try {
            // With pattern "%d" and the argument "x", format throws, and the line logged is "%d
            // [x]".
            msg = String.format(pattern, args);
        } catch (IllegalFormatException e) {
            msg = pattern + " " + Arrays.toString(args);
        }
        SandboxLog.error(tag, msg);
    }
}
