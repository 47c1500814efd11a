/*
 * Holds one process-wide Context: setContext stores it and getContext returns it, null until it is
 * set.
 */
package com.garsadex.sdk.sandbox;

import android.content.Context;

public class SandboxManager {
    private static volatile Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
