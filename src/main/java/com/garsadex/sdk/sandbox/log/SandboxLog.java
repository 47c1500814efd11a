package com.garsadex.sdk.sandbox.log;

/**
 * The sandbox's log; lines reach the installed delegate.
 */
public class SandboxLog {
    private static volatile LogDelegate sDelegate;

    public static void setLogDelegate(LogDelegate delegate) {
        sDelegate = delegate;
    }
}
