package com.garsadex.sdk.sandbox.common.clip.vendor.data;

import android.content.ClipData;
import android.content.Context;

/**
 * Stand-in for the converter between the vendor clipboard's data (text here) and ClipData.
 */
public class ClipDataConverter {

    public static ClipData toClipData(Context context, Object data) {
        if (data == null || data instanceof ClipData) {
            return (ClipData) data;
        }
        return ClipData.newPlainText("clip", data.toString());
    }

    public static Object fromClipData(Context context, ClipData clip) {
        return clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(context);
    }
}
