/*
 * Hosts a full-screen X5 WebView page that loads the URL from the launch intent, or opens a
 * notification's message when no URL is given, and links the page to native features. The page
 * calls native code through JsBridge instances registered under two names. Native results go back
 * by loading "javascript:" URLs that call receiveMsgFromNative or axinfuPayComplete. Events arrive
 * over RxBus: an Object subscription that lives only from onResume to onPause feeds handleEvent,
 * and a JSONObject subscription for pushes lives from onCreate to onDestroy. File chooser requests
 * park the page's ValueCallback in a field, and the picker result or a cancel must answer it and
 * clear it.
 */
package com.syneren.library_x5;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mobstat.StatService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsadex.sdk.SFUemSDK;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.syneren.library_x5.databinding.ActivityX5Binding;
import com.syneren.library_baidumap.LocationEvent;
import com.syneren.library_x5.event.JsCallEvent;
import com.syneren.librarybase.net.entity.login.CheckAccountEntity;
import com.syneren.librarybase.util.EmptyUtil;
import com.syneren.librarybase.util.FileDirs;
import com.syneren.librarybase.util.NotificationHelper;
import com.syneren.librarybase.util.ScanHelper;
import com.syneren.librarybase.util.ShareHelper;
import com.syneren.librarybase.util.ToastUtil;
import com.syneren.model_pay.event.PayResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.lang.ref.SoftReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.andy.mvvmhabit.base.BaseActivity;
import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.bus.RxSubscriptions;
import me.andy.mvvmhabit.image.GlideEngine;
import me.andy.mvvmhabit.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自己封装的调用X5WebVIew类来展示网页。
 */
@Route(path = "/library_x5/X5WebActivity")
public class X5WebActivity extends BaseActivity<ActivityX5Binding, X5WebViewModel> {
    /**
     * Created in onCreate and set to null only by WebViewDestroyHandler, so onKeyDown and
     * goBackOrFinish check it for null before use.
     */
    private X5WebView webView;
    /**
     * Single-file callback from openFileChooser; it is answered once with a Uri or null and then
     * cleared, so a later picker result cannot be sent to a stale request.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Multi-file callback from onShowFileChooser; when both callbacks are set, this one wins in
     * onActivityResult and deliverFileUri.
     */
    private ValueCallback<Uri[]> fileCallbacks;
    private List<Class<?>> eventList = new ArrayList<>();
    /**
     * Statistics page name; it stays null when the intent has no extras, and then neither
     * onPageStart nor onPageEnd is reported.
     */
    private String appName;

    /**
     * Lives only between onResume and onPause, so events posted while the page is in the
     * background never reach handleEvent.
     */
    private Disposable eventSubscription;
    private Disposable pushSubscription;

    /**
     * Set by a type-3 JsCallEvent; while it is non-empty, back navigation is handed to the page as
     * a "goBack" message instead of calling WebView.goBack.
     */
    private String pendingMessage;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_x5;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.start(this);//统计SDK初始化

        // When getExtras() returns null the chained call throws, the empty catch swallows it, and
        // appName stays null.
        try {
            //统计当前页面
            appName = getIntent().getExtras()
                    .getString("applicationName");
            if (!EmptyUtil.getInstance().isEmpty(appName)) {
                StatService.onPageStart(this, appName);
            }
        } catch (Exception e) {
        }

        // Clears the stored "url" preference every time this page opens.
        SPUtils.getInstance().put("url", "");

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        binding.btnBack.setOnClickListener(view -> onBackClick(view));
        binding.btnClose.setOnClickListener(view -> onCloseClick(view));
        String url = "";
        // With no "url" extra the intent is treated as a notification tap:
        // handleNotificationIntent opens the message through NotificationHelper, and it leaves url
        // unchanged.
        try {
            url = getIntent().getStringExtra("url");

            if (EmptyUtil.getInstance().isEmpty(url)) {
                handleNotificationIntent();
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        LogUtil.d("H5地址：" + url);
        // Built in code and added to the container with MATCH_PARENT in both directions, so it
        // fills the area and WebViewDestroyHandler can tear it down.
        webView = new X5WebView(this, null);
        binding.webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The user's choice decides the load: "取消" calls cancel on the handler and "继续"
                // calls proceed.
                AlertDialog.Builder builder = new AlertDialog.Builder(X5WebActivity.this);
                builder.setTitle("安全警告");
                builder.setMessage("该网站的安全证书有问题");
                builder.setNegativeButton("取消", (dialog, which) -> sslErrorHandler.cancel());
                builder.setPositiveButton("继续", (dialogInterface, i) -> sslErrorHandler.proceed());
                builder.show();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.d(url);
                if (url.equals("http://www.close.com/")) {
                    finish();
                    return true;
                }
                try {
                    if (!url.startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    LogUtil.d(e.toString());
                    return false;
                }
                return false;
            }

        });
        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback customViewCallback;

            View customView;
            View originalView;

            @Override
            public void onHideCustomView() {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }

                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(originalView);
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String message, com.tencent.smtt.export.external.interfaces.JsResult jsResult) {
                return super.onJsAlert(null, s, message, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, com.tencent.smtt.export.external.interfaces.JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //监听网页的加载进度
                if (newProgress == 100) {
                    binding.progressBar.setVisibility(View.GONE);
                } else {
                    if (binding.progressBar.getVisibility() == View.GONE) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                    }
                    binding.progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) { //获取html中的title标签信息给手机上方的title栏赋值
                super.onReceivedTitle(webView, s);
                // The title bar follows the page's own title tag.
                binding.tvTitle.setText(s);
            }

            //网页请求选择多个文件
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams
                    fileChooserParams) {
                // Returning true tells the WebView the app will answer valueCallback later, in
                // onActivityResult or resetFileCallbacks.
                fileCallbacks = valueCallback;
                requestFileChooser();
                return true;
            }

            //网页请求选择单个文件
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
                // Single-file entry point; it shares requestFileChooser with the multi-file path,
                // and the field that is set decides how the result is delivered.
                fileCallback = valueCallback;
                requestFileChooser();
            }

        });

        //自定义下载
        webView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimeType, contentLength) -> startDownload(downloadUrl, userAgent, contentDisposition, mimeType, contentLength));

        //注册javascript接口
        webView.addJavascriptInterface(new JsBridge(this), "jsAndroid");
        webView.addJavascriptInterface(new JsBridge(this), "axinfu");
        // The cookie manager is created and synced right after the first load is queued.
        webView.loadUrl(url);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        //注册推送监听事件
        pushSubscription = RxBus.getDefault().toObservable(JSONObject.class).subscribe(objet -> handlePushMessage(objet));
        RxSubscriptions.add(pushSubscription);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onBackClick(View view) {
        goBackOrFinish();
    }

    /**
     * 描述：下载指令
     */
    private void startDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Content length is only logged; the task runs on the UI thread so RxPermissions can show
        // its permission request from there.
        LogUtil.d(contentLength);
        runOnUiThread(new DownloadTask(url, contentDisposition, mimeType));
    }


    /**
     * 描述：接收到推送
     *
     * @param objet
     */
    private void handlePushMessage(JSONObject objet) throws Exception {
        LogUtil.d(objet);
        // For example, a push of {"id":1} becomes the script
        // javascript:receiveMsgFromNative({"id":1}), so the page gets an object rather than a
        // string.
        String content = objet.toString();
        //调用js函数
        String js = buildRawReceiveMsg(content);
        loadJavascript(js);
    }

    /**
     * 描述：处理数据，取出对象的参数类型
     *
     * @param eventEvent
     */
    private void handleEvent(Object eventEvent) throws Exception {
        // Null or empty events are dropped before any type check.
        if (EmptyUtil.getInstance().isEmpty(eventEvent)) {
            return;
        }
        String js = "";
        //字符串和链接直接加载
        if (eventEvent instanceof String) {
            String event = (String) eventEvent;
            if (event.startsWith("http")) {
                //如果是网址,直接加载
                webView.loadUrl(event);
            }
        } else if (eventEvent instanceof JsCallEvent) {
            JsCallEvent event = (JsCallEvent) eventEvent;
            // Types 1 and 4 forward their data to the page. Type 3 only stores pendingMessage.
            // Type 2 calls goBack when the data is "true", and the "true" left in js then fails
            // the "javascript" check below, so nothing is injected. Other types are ignored.
            switch (event.getType()) {
                case 1:
                case 4:
                    js = buildReceiveMsg(event.getData());
                    break;
                case 3://注册js执行完毕的回调
                    pendingMessage = event.getData();
                    break;
                case 2://返回上一页面
                    js = event.getData();
                    if (js.equals("true")) {
                        //直接调用WebView的返回
                        webView.goBack();
                    }
                    break;
            }
        } else if (eventEvent instanceof LocationEvent) {
            LocationEvent event = (LocationEvent) eventEvent;
            // Coordinates are stored as strings by appending "" to them; a failed fix only shows a
            // toast and sends nothing to the page.
            if (event.isSuccess()) {
                JSONObject object = new JSONObject();
                object.put("latitude", event.getLatitude() + "");
                object.put("longitude", event.getLongitude() + "");
                object.put("country", event.getCountry());
                object.put("province", event.getProvince());
                object.put("city", event.getCity());
                object.put("district", event.getDistrict());
                object.put("street", event.getStreet());
                object.put("streetnum", event.getStreetNumber());
                js = buildReceiveMsg(object.toString());
            } else {
                ToastUtil.show(this, "定位失败", false);
            }
        } else if (eventEvent instanceof ShareHelper.ShareEvent) {
            ShareHelper.ShareEvent event = (ShareHelper.ShareEvent) eventEvent;
            js = buildReceiveMsg(event.getMessage());
        } else if (eventEvent instanceof PayResult) {
            // The pay result calls axinfuPayComplete rather than receiveMsgFromNative.
            js = buildPayCompleteMsg((PayResult) eventEvent);
        } else if (eventEvent instanceof CheckAccountEntity) {
            CheckAccountEntity event = (CheckAccountEntity) eventEvent;
            // Account checks go to the view model and produce no script.
            viewModel.postAccountCheck(event);
        }

        // Only built scripts pass this check, which filters out the initial "" and the "true" from
        // type 2.
        if (js.startsWith("javascript")) {
            loadJavascript(js);
        }

    }

    /**
     * Loading a "javascript:" URL runs the script in the current page; empty input is skipped, so
     * callers may pass unbuilt results.
     */
    private void loadJavascript(String js) {
        LogUtil.d(js);
        if (EmptyUtil.getInstance().isEmpty(js)) {
            return;
        }
        webView.loadUrl(js);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch handles only RESULT_OK; RESULT_CANCELED answers any pending chooser callbacks
        // with null, and other result codes leave them waiting.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // The scanned text reaches the page as a quoted, escaped string argument.
                case ScanHelper.REQUEST_CODE_SCAN://扫码结果
                    if (data == null) {
                        return;
                    }
                    String codeContent = data.getStringExtra("codedContent");
                    if (!EmptyUtil.getInstance().isEmpty(codeContent)) {
                        String js = buildReceiveMsg(codeContent);
                        loadJavascript(js);
                    }
                    break;

                case PictureConfig.CHOOSE_REQUEST://图片选择
                // Gallery and camera results both arrive from PictureSelector and are turned into
                // file Uris.
                case PictureConfig.REQUEST_CAMERA:
                    handlePictureResult(data);
                    break;

                // 10000 is the request code launchContentPicker uses for the system content
                // picker.
                case 10000://文件选择

                    if (fileCallback == null && fileCallbacks == null) {
                        return;
                    }
                    // Computed for the single-file path; the multi-file path rebuilds its Uris
                    // from the intent in handleFileChooserResult.
                    Uri result = data == null ? null : data.getData();
                    if (fileCallbacks != null) {
                        handleFileChooserResult(requestCode, resultCode, data);
                    } else if (fileCallback != null) {
                        fileCallback.onReceiveValue(result);
                        fileCallback = null;
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            resetFileCallbacks();
        }
    }

    /**
     * Callers must pass a non-empty list with at least one callback set, as handlePictureResult
     * ensures. The multi callback gets every Uri; the single callback gets only the first, so
     * picking 3 images gives it uris.get(0).
     */
    private void deliverFileUri(List<Uri> uris) {
        if (fileCallbacks != null) {
            fileCallbacks.onReceiveValue(uris.toArray(new Uri[0]));
            fileCallbacks = null;
        } else {
            fileCallback.onReceiveValue(uris.get(0));
            fileCallback = null;
        }
    }

    //请求权限后下载文件
    private class DownloadTask implements Runnable {
        private String url;
        private String contentDisposition;
        private String mimeType;

        public DownloadTask(String url, String contentDisposition, String mimeType) {
            this.url = url;
            this.contentDisposition = contentDisposition;
            this.mimeType = mimeType;
        }

        /**
         * 描述：获得权限后下载文件
         *
         * @param granted
         */
        private void downloadFile(Boolean granted) throws Exception {
            if (granted) {
                LogUtil.d(url);
                LogUtil.d(contentDisposition);
                LogUtil.d(mimeType);
                String fileName = "";
                // For octet-stream with "filename=" the name is the text after those 9 characters,
                // URL-decoded, with quotes stripped, and cut to its last path segment. For
                // example, filename="a%20b.pdf" becomes "a b.pdf", and "../x.pdf" becomes "x.pdf".
                // An empty name, "." or ".." falls back to URLUtil.guessFileName, as do all other
                // MIME types.
                if ("application/octet-stream".equals(mimeType) && contentDisposition.contains("filename=")) {
                    // 获取文件的名
                    fileName = URLDecoder.decode(contentDisposition.substring(contentDisposition.indexOf("filename=") + 9), "UTF-8");
                    fileName = new File(fileName.replace("\"", "")).getName();
                    if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                        fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                    }
                } else {
                    fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                }
                LogUtil.d(fileName);
                Request requestGet = OkGo.get(url);
                // The request is tagged with this task object.
                requestGet.tag(this);

                // FileCallback writes the body into the download directory under fileName and
                // calls the overrides below in order: onStart, downloadProgress, then onSuccess or
                // onError.
                requestGet.execute(new FileCallback(FileDirs.getInstance().getDownloadDir(), fileName) {
                    ProgressDialog progressDialog;
                    String filePath;

                    // 开始下载，显示进度框
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        progressDialog = new ProgressDialog(X5WebActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("下载提示");
                        progressDialog.setMessage("当前下载进度:");
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                        // The maximum of 100 matches the percentage that downloadProgress
                        // computes.
                        progressDialog.setMax(100);
                    }

                    // 下载成功，打开文件
                    @Override
                    public void onSuccess(Response<File> fileResponse) {
                        ToastUtil.show(X5WebActivity.this, "下载成功");
                        progressDialog.dismiss();
                        // The saved file's absolute path goes to OpenFailActivity under the "path"
                        // extra.
                        filePath = fileResponse.body().getAbsolutePath();
                        Intent intent = new Intent(X5WebActivity.this, OpenFailActivity.class);
                        intent.putExtra("path", filePath);
                        startActivity(intent);
                    }

                    // 下载出错
                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        LogUtil.d(response.getException());
                        ToastUtil.show(X5WebActivity.this, "下载文件出错");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    // 下载进度
                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        float f = progress.fraction;
                        LogUtil.d("文件下载的进度--->" + f);
                        LogUtil.d(progress.totalSize);
                        // fraction runs from 0 to 1, so 0.375 becomes (int) 37.5, which is 37.
                        progressDialog.setProgress((int) (f * 100));
                    }
                });
            } else {
                ToastUtil.show(X5WebActivity.this, "权限获取失败");
            }
        }

        @Override
        public void run() {
            try {
                // The request emits one Boolean that is true only when both storage permissions
                // are granted; an exception thrown while subscribing gives the same error toast as
                // a failed download.
                RxSubscriptions.add(new RxPermissions(X5WebActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> downloadFile(granted)));
            } catch (Exception e) {
                LogUtil.d(e);
                ToastUtil.show(X5WebActivity.this, "下载文件出错");
            }
        }
    }

    /**
     * 描述：拼接接受通知的内容
     */
    private String buildReceiveMsg(String content) {
        // Wraps the content in single quotes after escaping it; for example, it's becomes
        // javascript:receiveMsgFromNative('it\'s').
        return "javascript:receiveMsgFromNative('" + escapeJsString(content) + "')";
    }

    // 转义单引号字符串中的特殊字符，避免内容被当作脚本执行
    private String escapeJsString(String content) {
        if (content == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added before quotes and newlines are
        // not doubled again; a\b'c becomes a\\b\'c.
        return content.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    private String buildPayCompleteMsg(PayResult result) {
        // Only the message is quoted and escaped; code and data are placed as raw JS. For example,
        // code 0, message ok and data {"x":1} give javascript:axinfuPayComplete(0,'ok',{"x":1}).
        return "javascript:axinfuPayComplete(" + result.getResultCode() + ",'" + escapeJsString(result.getResultMessage()) + "'," + result.getResultData() + ")";
    }

    private String buildRawReceiveMsg(String content) {
        // The content is placed unquoted, so it must already be a valid JS expression, such as a
        // JSON object's text.
        return "javascript:receiveMsgFromNative(" + content + ")";
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 10000 || fileCallbacks == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        fileCallbacks.onReceiveValue(results);
        fileCallbacks = null;
    }

    /**
     * Answering with null ends the page's pending chooser request without a file.
     */
    private void resetFileCallbacks() {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        if (fileCallbacks != null) {
            fileCallbacks.onReceiveValue(null);
            fileCallbacks = null;
        }
    }

    /**
     * "choiceFile" picks the route once: when true, the system content picker opens; otherwise
     * storage permission is requested and then PictureSelector opens. The flag is reset to false
     * after every request, so it must be set again before each chooser that should use the system
     * picker.
     */
    private void requestFileChooser() {
        LogUtil.d(SPUtils.getInstance().getBoolean("choiceFile"));
        if (SPUtils.getInstance().getBoolean("choiceFile")) {//调用内容选取器
            launchContentPicker();
        } else {
            RxPermissions permissions = new RxPermissions(this);
            permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.e(e.toString());
                    ToastUtil.show(X5WebActivity.this, "获取权限失败", false);
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // A denial also answers the callbacks with null, so the page is not left
                    // waiting on its file input.
                    if (aBoolean) {
                        openPictureSelector(X5WebActivity.this);
                    } else {
                        ToastUtil.show(X5WebActivity.this, "获取权限失败", false);
                        resetFileCallbacks();
                    }
                }
            });
        }
        SPUtils.getInstance().put("choiceFile", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is taken over only while the WebView has history; otherwise the default
        // handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && webView.canGoBack()) {
            goBackOrFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With history and a pending registration, the page receives "goBack" and decides itself; with
     * no history the activity finishes.
     */
    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            if (EmptyUtil.getInstance().isEmpty(pendingMessage)) {
                webView.goBack();
            } else loadJavascript(buildReceiveMsg("goBack"));
        } else {
            finish();
        }
    }

    /**
     * 描述：调用系统文件选择
     */
    private void launchContentPicker() {
        // Accepts any MIME type but only openable content, and returns under request code 10000.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 10000);
    }

    /**
     * 描述：通知栏点击进入
     */
    private void handleNotificationIntent() {
        // The payload comes from the intent's data URI or the "JMessageExtra" extra and must be
        // JSON like {"n_extras":{"messageCode":...,"messageCategory":...}}. A missing key throws
        // JSONException, which is logged. A value of the wrong type throws ClassCastException,
        // which reaches the catch in onCreate.
        String url = null;
        if (getIntent().getData() != null) {
            url = getIntent().getData().toString();
        }
        if (EmptyUtil.getInstance().isEmpty(url)) {
            if (getIntent().getExtras() != null) {
                url = getIntent().getExtras().getString("JMessageExtra");
            }
        }
        if (EmptyUtil.getInstance().isEmpty(url)) {
            return;
        }
        try {
            Objects.requireNonNull(url);
            JSONObject jsonObject = new JSONObject(url);
            jsonObject = (JSONObject) jsonObject.get("n_extras");
            String messageCode = (String) jsonObject.get("messageCode");
            String messageText = (String) jsonObject.get("messageCategory");
            // The posted string reaches handleEvent, which ignores it because it does not start
            // with "http".
            RxBus.getDefault().post("接收到新推送消息");
            NotificationHelper helper = NotificationHelper.getInstance();
            helper.openMessage(this, messageText, messageCode);
        } catch (JSONException e) {
            LogUtil.w("parse notification error");
        }
    }

    //相册选择回调
    private void handlePictureResult(Intent data) {
        // For each pick it uses the compressed path when there is one, otherwise the real path.
        // Observable.just emits synchronously, so uris is filled before the empty check. The early
        // return stops the work once both callbacks are cleared. After a delivery
        // resetFileCallbacks does nothing; with no picks it answers null.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        List<Uri> uris = new ArrayList<>();
        for (int j = 0; j < selectList.size(); j++) {
            if (fileCallback == null && fileCallbacks == null) {
                return;
            }
            LocalMedia media = selectList.get(j);
            RxSubscriptions.add(Observable.just(media.isCompressed() ? media.getCompressPath() : media.getRealPath())
                    .map(File::new)
                    .map(Uri::fromFile)
                    .subscribe(uris::add));
        }
        if (!uris.isEmpty()) {
            deliverFileUri(uris);
        }
        resetFileCallbacks();
    }

    /**
     * A stored maximum above 1 opens multi-select bounded by "selectImageNumMax" and
     * "selectImageNumMin"; 1 or less, including an unset value of 0, opens single-select.
     */
    public void openPictureSelector(FragmentActivity activity) {
        //读取可选图片张数配置
        int num = SPUtils.getInstance().getInt("selectImageNumMax");
        if (num > 1) {
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .maxSelectNum(num)// 最大图片选择数量 int
                    .minSelectNum(SPUtils.getInstance().getInt("selectImageNumMin"))// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)//是否生成剪切能力
                    .compress(true)// 是否压缩 true or false
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图 true or false
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                    .showCropFrame(false)// 是否显示裁剪矩形边框 true or false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .maxSelectNum(1)// 最大图片选择数量 int
                    .minSelectNum(0)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(false)//是否生成剪切能力
                    .compress(true)// 是否压缩 true or false
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图 true or false
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                    .showCropFrame(false)// 是否显示裁剪矩形边框 true or false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 true or false
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
        // Resets the maximum to 1 after each opening, so a multi-select limit applies to one
        // chooser only.
        SPUtils.getInstance().put("selectImageNumMax", 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, which subscribes again with a new Disposable each time.
        RxSubscriptions.remove(eventSubscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册接收消息事件
        eventSubscription = RxBus.getDefault().toObservable(Object.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> handleEvent(event));
        RxSubscriptions.add(eventSubscription);
    }

    // 释放WebView
    private static class WebViewDestroyHandler extends Handler {
        private final SoftReference<X5WebActivity> activity;

        WebViewDestroyHandler(X5WebActivity activity) {
            this.activity = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            X5WebActivity page = activity.get();
            X5WebView webView = page == null ? null : page.webView;
            if (webView != null) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.destroy();
                // Setting the field to null makes the later null checks in onKeyDown and
                // goBackOrFinish see that the WebView is gone.
                page.webView = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The teardown is queued rather than run inline, so it happens after onDestroy returns, on
        // the main thread's looper.
        new WebViewDestroyHandler(this).sendEmptyMessage(4095);
        super.onDestroy();
        // Ends the push subscription that onCreate registered; the event subscription was already
        // removed in onPause.
        RxSubscriptions.remove(pushSubscription);
        //结束记录当前页面
        if (!EmptyUtil.getInstance().isEmpty(appName)) {
            // Closes the page statistics opened in onCreate, using the same appName.
            StatService.onPageEnd(X5WebActivity.this, appName);
        }
        //退出SDK登录
        SFUemSDK.getInstance().logout();
    }
}
