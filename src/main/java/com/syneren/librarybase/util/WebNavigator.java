/*
 * Opens an address in the web page routed to "/library_x5/X5WebActivity", passing the url and the
 * applicationName title as string extras.
 */
package com.syneren.librarybase.util;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 在应用内的网页（library_x5 的 X5WebActivity，按路由打开）中打开地址；title 为页面所属应用的名称
 */
public final class WebNavigator {
    private static final WebNavigator INSTANCE = new WebNavigator();

    private WebNavigator() {
    }

    public static WebNavigator getInstance() {
        return INSTANCE;
    }

    public void open(String url) {
        // The title is passed as null.
        openWithTitle(url, null);
    }

    public void openWithTitle(String url, String title) {
        ARouter.getInstance().build("/library_x5/X5WebActivity")
                .withString("url", url)
                .withString("applicationName", title)
                .navigation();
    }
}
