/*
 * Static front for sandbox logging. Every call is dropped until setLogDelegate installs a
 * delegate; after that, each level goes to its matching delegate method.
 */
package com.garsadex.sdk.sandbox.log;

/**
 * The sandbox's log; lines reach the installed delegate at their level.
 */
public class SandboxLog {
    /**
     * Volatile, so a delegate set on one thread is seen by threads that log.
     */
    private static volatile LogDelegate sDelegate;

    public static void setLogDelegate(LogDelegate delegate) {
        sDelegate = delegate;
    }

    public static void debug(String tag, String msg) {
        // The field is read once into a local, so a concurrent setLogDelegate(null) can't clear it
        // between the null check and the call.
        LogDelegate delegate = sDelegate;
        if (delegate != null) {
            delegate.logDebug(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        LogDelegate delegate = sDelegate;
        if (delegate != null) {
            delegate.logInfo(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        LogDelegate delegate = sDelegate;
        if (delegate != null) {
            delegate.logWarning(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        LogDelegate delegate = sDelegate;
        if (delegate != null) {
            delegate.logErrorMessage(tag, msg);
        }
    }
}
