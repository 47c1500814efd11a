/*
 * Starts an activity by class from any context; the single shared instance holds no state.
 */
package com.syneren.librarybase.util;

import android.content.Context;
import android.content.Intent;

/**
 * Opens an activity by its class from any context, a receiver's included (so in a new task).
 */
public class ActivityRouter {
    private static final ActivityRouter INSTANCE = new ActivityRouter();

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    public void startActivity(Context context, Class<?> activityClass) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an activity, such as an
        // application or receiver context, so the flag is added on every call.
        context.startActivity(new Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
