package com.umeng.socialize;

/**
 * Stand-in for Umeng share's platform settings (not served): the share stand-in hands the page to the
 * platform's own app, so the keys that the app sets are not needed.
 */
public class PlatformConfig {
    /**
     * The keys are dropped in this stub, unlike Umeng, which keeps each platform's keys for its
     * SDK calls.
     */
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
