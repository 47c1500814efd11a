package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng share's platform settings (not served): it keeps each platform's app key and
 * secret as the app sets them.
 */
public class PlatformConfig {
    private static final Map<String, String[]> PLATFORMS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        PLATFORMS.put("WEIXIN", new String[]{appId, appSecret});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        PLATFORMS.put("SINA", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setQQZone(String appId, String appKey) {
        PLATFORMS.put("QQ", new String[]{appId, appKey});
    }
}
