package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's entry (not served): it keeps whether the user granted the SDK its
 * permissions; there is no QQ client to talk to.
 */
public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
