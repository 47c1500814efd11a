/*
 * Wipes web state for both the system WebView and the X5 WebView: session cookies and all cookies,
 * the SDK's WebView caches, two WebView database files and each engine's HTTP cache. Any exception
 * is logged and swallowed, so a failing step silently skips every step after it.
 */
package com.syneren.library_x5.cache;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import me.andy.mvvmhabit.util.LogUtil;

import org.litepal.LitePalApplication;

/**
 * WebView缓存清理工具
 *
 */
public class WebCacheCleaner {

    public static void clearWebCache(){
        try {
            CookieManager.getInstance().removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean aBoolean) {
                    LogUtil.d("清除缓存："+aBoolean);
                }
            });
            CookieSyncManager.createInstance(LitePalApplication.getContext());
            com.tencent.smtt.sdk.CookieManager.getInstance().removeAllCookie();
            QbSdk.clearAllWebViewCache(LitePalApplication.getContext(),true);

            // deleteDatabase returns false for a name that does not exist, so these calls do
            // nothing when the files are absent.
            LitePalApplication.getContext().deleteDatabase("webview.db");
            LitePalApplication.getContext().deleteDatabase("webviewCache.db");

            // These WebViews exist only so that clearCache(true) can be called, which also removes
            // disk files, and each one is destroyed straight after.
            android.webkit.WebView systemWebView = new android.webkit.WebView(LitePalApplication.getContext());
            systemWebView.clearCache(true);
            systemWebView.destroy();
            WebView x5WebView = new WebView(LitePalApplication.getContext());
            x5WebView.clearCache(true);
            x5WebView.destroy();
        }catch (Exception e){
            LogUtil.d("清除缓存报错："+e.toString());
        }


    }
}
