/*
 * Shows a short or long toast, falling back to the application context.
 */
package com.syneren.librarybase.util;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * 提示：没有 context 时用应用的 context；isLong 为 true 时显示较长时间
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String message) {
        show(context, message, false);
    }

    public static void show(Context context, String message, boolean isLong) {
        // A null context is replaced by the application context from Utils.getApp.
        Toast.makeText(context != null ? context : Utils.getApp(), message,
                isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
