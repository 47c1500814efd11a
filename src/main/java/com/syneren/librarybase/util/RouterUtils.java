/*
 * Sends an address to either in-app routing or the in-app web page.
 */
package com.syneren.librarybase.util;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 打开消息等给出的地址：以 "/" 开头的是应用内页面的路由，其余在应用内的网页中打开
 */
public final class RouterUtils {
    private static final RouterUtils INSTANCE = new RouterUtils();

    private RouterUtils() {
    }

    public static RouterUtils getInstance() {
        return INSTANCE;
    }

    public void navigate(String url) {
        // For example "/main/home" goes to ARouter as a route path; a full web address, or null,
        // goes to WebNavigator.
        if (url != null && url.startsWith("/")) {
            ARouter.getInstance().build(url).navigation();
        } else {
            WebNavigator.getInstance().open(url);
        }
    }
}
