package com.syneren.librarybase.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message as a toast; isLong picks the long duration. A null context shows nothing.
 */
public class ToastUtil {
    public static void show(Context context, String message) {
        show(context, message, false);
    }

    public static void show(Context context, String message, boolean isLong) {
        if (context != null) {
            Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
