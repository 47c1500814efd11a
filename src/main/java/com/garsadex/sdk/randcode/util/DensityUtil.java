/*
 * Converts dp to pixels using the density that setDensity stored, which is 1 until it is called.
 */
package com.garsadex.sdk.randcode.util;

public class DensityUtil {
    private static float sDensity = 1f;

    public static void setDensity(float density) {
        sDensity = density;
    }

    public static int dp2px(float dp) {
        return Math.round(dp * sDensity);
    }
}
