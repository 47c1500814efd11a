package com.syneren.librarybase.util;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 打开网页：以 ARouter 路径 /library_x5/X5WebActivity 启动网页界面，地址放在 url 中
 */
public final class WebNavigator {
    private static final WebNavigator INSTANCE = new WebNavigator();

    private WebNavigator() {
    }

    public static WebNavigator getInstance() {
        return INSTANCE;
    }

    public void open(String url) {
        ARouter.getInstance().build("/library_x5/X5WebActivity").withString("url", url).navigation();
    }
}
