/*
 * Configures a Tencent X5 WebView for in-app pages. Every navigation loads in the same view, and
 * JavaScript, DOM storage, file access, zoom and geolocation are switched on. A fixed token is
 * appended to the user agent. The two-argument constructor installs the client and applies the
 * settings, and the one-argument constructor chains to it with null attributes.
 */
package com.syneren.library_x5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {

    /**
     * loadUrl followed by returning true keeps every navigation inside this view, and the WebView
     * does not handle the URL a second time.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return true;
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The client is installed before the settings are applied; clickable is set on the inner
        // view returned by getView().
        this.setWebViewClient(webViewClient);
        initSettings();
        this.getView().setClickable(true);
    }

    private void initSettings() {
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);  // 允许访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setGeolocationEnabled(true); // 启用地理定位
        settings.setAppCacheMaxSize(Long.MAX_VALUE);// 设置缓冲大小
        settings.setDisplayZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Mixed-content mode exists only from API 21, so older devices skip it; the constant comes
        // from android.webkit but is passed to the X5 settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 混合内容兼容模式
        }
        // Adds a space-separated token after the existing agent string rather than replacing it.
        String ua = settings.getUserAgentString() + " AXINFU2.0";
        settings.setUserAgent(ua);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Delegates unchanged to the parent.
        return super.drawChild(canvas, child, drawingTime);
    }

    public X5WebView(Context context) {
        this(context, null);
        // Set after the whole two-argument setup has run, so it applies only to views built in
        // code; XML inflation uses the two-argument constructor.
        this.setBackgroundColor(85621);
    }

}
