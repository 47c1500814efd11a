/*
 * Gives the app's theme colour resource as a hex string.
 */
package com.syneren.librarybase.util;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.syneren.librarybase.R;

/**
 * 主题色
 */
public final class ThemeUtil {
    private static final ThemeUtil INSTANCE = new ThemeUtil();

    private ThemeUtil() {
    }

    public static ThemeUtil getInstance() {
        return INSTANCE;
    }

    //"#RRGGBB"
    public String getThemeColor() {
        // Masking with 0xFFFFFF drops the alpha byte, so a colour int of 0x80123456 formats as
        // "#123456", always six upper-case hex digits.
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(Utils.getApp(), R.color.color_0A82E6));
    }
}
