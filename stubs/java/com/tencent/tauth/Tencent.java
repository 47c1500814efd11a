package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's entry (not served): there is no QQ client to talk to, so the permission
 * flag that the app sets changes nothing.
 */
public class Tencent {
    /**
     * The flag is dropped in this stub, unlike the QQ SDK, which keeps it as the user's privacy
     * consent.
     */
    public static void setIsPermissionGranted(boolean granted) {
    }
}
