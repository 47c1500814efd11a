/*
 * Exercises the web screen against a local backend. Each test opens a page through WebNavigator's
 * route, then acts as the page through the host WebView's chrome client, view client, download
 * listener and JavaScript interfaces. It checks what the screen sends back: javascript: URLs it
 * loads, activities it starts, toasts, or finishing. Setup starts the backend, stores its URL as
 * BASE_URL and grants permissions; teardown closes any open screen before stopping the server.
 * open always closes the screen held in controller first, and loaded idles the main looper before
 * reading the last URL, because the screen posts its answers to the main thread.
 */
package com.syneren.library_x5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garsadex.sdk.base.SFAuthStatus;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.syneren.librarybase.util.WebNavigator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import backend.BackendServer;
import gateway.GatewayServer;
import me.andy.mvvmhabit.bus.RxBus;

/** The web screen as the app opens it (WebNavigator's route), its page seen through the host's WebView. */
@RunWith(RobolectricTestRunner.class)
public class X5WebActivityTest {
    /**
     * These permissions are granted to the application before every test; one test withdraws them
     * to reach the denied path.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};
    BackendServer server;
    /**
     * Holds the screen that close tears down; null when there is none, which lets a test leave a
     * screen open below another.
     */
    ActivityController<X5WebActivity> controller;
    X5WebActivity activity;
    /**
     * The platform WebView behind the screen's X5WebView; its shadow records loads, goBack calls
     * and registered interfaces.
     */
    WebView page;
    ShadowWebView shadowPage;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server take any free port, so the base URL is read back from the server
        // rather than fixed.
        server = BackendServer.start(0);
        // Passing true commits the value synchronously, so the screen finds this BASE_URL as soon
        // as it reads the setting.
        SPUtils.getInstance().put("BASE_URL", server.getUrl(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    @After
    public void closeTheScreenAndStopBackend() {
        // The screen is destroyed while the backend is still running, and only then is the server
        // stopped.
        close();
        server.stop();
    }

    void close() {
        if (controller != null) {
            // Runs pause, stop and destroy in lifecycle order; clearing the field makes a second
            // close do nothing.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    void open(Intent intent) {
        close();
        controller = Robolectric.buildActivity(X5WebActivity.class, intent).setup();
        activity = controller.get();
        // The X5WebView is the first child of the screen's web container, and its view is the
        // platform WebView that the shadow inspects.
        X5WebView x5 = (X5WebView) ((android.view.ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
        page = (WebView) x5.getView();
        shadowPage = shadowOf(page);
    }

    void openUrl(String url) throws Exception {
        // ARouter keeps the application of the first test in this JVM, and the routes other tests put in its groups:
        // hand it this application and the module's own route group.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        // Registering this group lets the route used by openWithTitle resolve to X5WebActivity.
        com.alibaba.android.arouter.core.LogisticsCenter.addRouteGroupDynamic("library_x5", new com.alibaba.android.arouter.routes.ARouter$$Group$$library_x5());
        WebNavigator.getInstance().openWithTitle(url, "协同办公");
        // The navigator only starts an activity from the application; its intent is taken back
        // from there and opened through a controller.
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    JsBridge bridge() {
        // Returns the interface the page reaches as jsAndroid; tests call its methods here as the
        // page would.
        return (JsBridge) shadowPage.getJavascriptInterface("jsAndroid");
    }

    static void await(Supplier<Boolean> condition) {
        // The deadline uses wall-clock time because the backend, downloads and the SDK work on
        // real threads; each round advances the main looper 20 ms so that results they post can
        // run.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A final check outside the loop fails the test when the condition never held within ten
        // seconds.
        assertTrue(condition.get());
    }

    String loaded() {
        // Idling first runs any answer the screen has posted, so the URL returned is the latest
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowPage.getLastLoadedUrl();
    }

    @Test
    public void opensTheUrlShowsTitleAndProgressAndCloses() throws Exception {
        openUrl(server.getUrl() + "/files/notice.html");
        assertEquals(server.getUrl() + "/files/notice.html", loaded());
        // Progress below 100 shows the bar at that value; at 100 the bar is hidden.
        page.getWebChromeClient().onProgressChanged(page, 40);
        ProgressBar progress = activity.findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        page.getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, progress.getVisibility());
        page.getWebChromeClient().onReceivedTitle(page, "会议通知");
        assertEquals("会议通知", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // A non-web scheme is not loaded in the page; it is handed to the system as an intent
        // carrying that URI, and the call reports it handled.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, "weixin://pay?id=1"));
        assertEquals(Uri.parse("weixin://pay?id=1"), shadowOf(activity).getNextStartedActivity().getData());
        // Loading this address counts as the page asking to close, so the screen finishes.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, "http://www.close.com/"));
        assertTrue(activity.isFinishing());
        // A second X5WebView built directly on the activity is checked for JavaScript being
        // enabled as well.
        assertTrue(new X5WebView(activity).getSettings().getJavaScriptEnabled()); // made in code, it has the same settings

        com.garsadex.sdk.SdkTestSupport.initSdk();
        GatewayServer gateway = GatewayServer.start(0, "VPN");
        // Signs in to the secure-access SDK against a local gateway, then waits until the SDK
        // reports successful authentication.
        com.garsadex.sdk.SFUemSDK.getInstance().startPasswordAuth(gateway.getUrl(), "alice", "alice123");
        await(() -> com.garsadex.sdk.SFUemSDK.getInstance().getAuthStatus() == SFAuthStatus.AuthStatusAuthOk);
        close(); // closing the screen signs out of the secure-access SDK (offline once the gateway has answered)
        // The status is none right after close, but going offline depends on the gateway's answer,
        // hence the await.
        assertEquals(SFAuthStatus.AuthStatusNone, com.garsadex.sdk.SFUemSDK.getInstance().getAuthStatus());
        await(() -> com.garsadex.sdk.SFSecuritySDKFactory.getInstance().getSecuritySDK().getOnlineEntry().queryState()
                == com.garsadex.sdk.base.SFOnlineState.ONLINE_STATE_OFFLINE);
        gateway.stop();
    }

    @Test
    public void backGoesBackInHistoryOrToThePagesHandlerAndCloseFinishes() throws Exception {
        openUrl(server.getUrl() + "/files/oa.html");
        // With history, the back button goes back in the WebView, which counts one goBack.
        shadowPage.setCanGoBack(true);
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(1, shadowPage.getGoBackInvocations());
        // Once the page registers onBack through fromOA, the back button sends 'goBack' to the
        // page instead of going back, so the goBack count stays at 1.
        bridge().fromOA("onBack");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(1, shadowPage.getGoBackInvocations());
        assertEquals("javascript:receiveMsgFromNative('goBack')", loaded());
        shadowPage.setCanGoBack(false);
        // System back with no history finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        openUrl(server.getUrl() + "/files/oa.html");
        // On a fresh screen, the close button finishes it directly.
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sslErrorAsksWhetherToContinue() throws Exception {
        // The test drives the SSL error callback directly for this address.
        openUrl("https://127.0.0.1:1/");
        List<String> answers = new ArrayList<>();
        // The handler records in call order whether the screen proceeded or cancelled.
        page.getWebViewClient().onReceivedSslError(page, new android.webkit.SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED,
                new android.net.http.SslCertificate("127.0.0.1", "test", new java.util.Date(), new java.util.Date()), "https://127.0.0.1:1/"));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("安全警告", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The positive button of the "安全警告" dialog must lead to exactly one proceed and no cancel.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("proceed"), answers);
    }

    @Test
    public void notificationOpensItsMessageOverAnotherScreenAndPushesReachThePage() throws Exception {
        openUrl(server.getUrl() + "/files/notice.html");
        // Pausing keeps the first screen alive below; its page shadow and bridge are kept so it
        // can be checked later.
        ActivityController<X5WebActivity> below = controller.pause();
        ShadowWebView belowPage = shadowPage;
        JsBridge belowBridge = bridge();
        // With controller cleared, the next open does not destroy the screen below.
        controller = null;
        List<Object> events = new ArrayList<>();
        // Collects String events posted on RxBus; the screen posts one when it opens from a push.
        RxBus.getDefault().toObservable(String.class).subscribe(events::add);
        // The push arrives as JSON in the intent's data; with this message code and category, the
        // screen ends up loading oa.html from the backend.
        String push = "{\"n_extras\":{\"messageCode\":\"M002\",\"messageCategory\":\"WAIT_TO_DEAL\"}}";
        open(new Intent(RuntimeEnvironment.getApplication(), X5WebActivity.class).setData(Uri.parse(push)));
        await(() -> (server.getUrl() + "/files/oa.html").equals(loaded()));
        assertEquals("接收到新推送消息", events.get(0));

        // A JSONObject posted on RxBus reaches the open page as the argument of
        // receiveMsgFromNative.
        RxBus.getDefault().post(new JSONObject().put("messageCode", "M005"));
        assertEquals("javascript:receiveMsgFromNative({\"messageCode\":\"M005\"})", loaded());

        close(); // back to the screen below, whose page still answers
        shadowOf(Looper.getMainLooper()).idle();
        // After resuming, the screen below still answers bridge calls into its own page.
        controller = below.resume();
        belowBridge.getDeviceName();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:receiveMsgFromNative('" + android.os.Build.BRAND + android.os.Build.MODEL + "')", belowPage.getLastLoadedUrl());
    }

    @Test
    public void downloadSavesTheFileUnderItsNameAndOpensItOrToastsTheError() throws Exception {
        openUrl(server.getUrl() + "/files/oa.html");
        // The Content-Disposition name is percent-encoded UTF-8; the file is saved in the download
        // folder under the decoded name asserted below.
        shadowPage.getDownloadListener().onDownloadStart(server.getUrl() + "/files/guide.txt", "UA",
                "attachment; filename=%E4%BD%BF%E7%94%A8%E8%AF%B4%E6%98%8E.txt", "application/octet-stream", 0);
        // The download runs off the main thread, so the test waits until the screen starts the
        // activity that opens the file.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        String path = opened.getStringExtra("path");
        assertEquals(new java.io.File(com.syneren.librarybase.util.FileDirs.getInstance().getDownloadDir(), "使用说明.txt").getPath(), path);
        assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()), "UTF-8").length() > 0);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The started intent carries the saved path and opens OpenFailActivity, whose button
        // offers the file to other apps.
        OpenFailActivity openFail = Robolectric.buildActivity(OpenFailActivity.class, opened).setup().get();
        assertEquals("使用说明.txt", ((TextView) openFail.findViewById(R.id.tv_file_name)).getText().toString());
        openFail.findViewById(R.id.btn_open_other).performClick();
        Intent view = shadowOf(openFail).getNextStartedActivity();
        // The other app gets a content URI from the app's file provider under download/, with the
        // file name encoded and the type text/plain matching the .txt name.
        assertEquals("content://com.yhkj.cqqgyxx.web.fileprovider/download/" + Uri.encode("使用说明.txt"), view.getDataString());
        assertEquals("text/plain", view.getType());

        // A file the server does not have ends in the error toast, and no activity is started.
        shadowPage.getDownloadListener().onDownloadStart(server.getUrl() + "/files/none.pdf", "UA", "", "application/pdf", 0);
        await(() -> "下载文件出错".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        String guide = server.getUrl() + "/files/guide.txt";
        shadowPage.getDownloadListener().onDownloadStart(guide, "UA", "", "application/octet-stream", 0);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null); // no file name given: the host guesses it
        // With an empty Content-Disposition, the saved name is the one URLUtil.guessFileName gives
        // for the URL and MIME type.
        assertEquals(URLUtil.guessFileName(guide, "", "application/octet-stream"), new java.io.File(shadowOf(activity).getNextStartedActivity().getStringExtra("path")).getName());
    }

    List<Object> chooseFiles() throws Exception {
        Thread.sleep(850); // the picture selector ignores a start within 800 ms of the last
        List<Object> received = new ArrayList<>();
        // The callback records the chosen URIs as a list, or null when the choice gave nothing;
        // each call returns its own list, which fills when a result arrives.
        page.getWebChromeClient().onShowFileChooser(page, uris -> received.add(uris == null ? null : Arrays.asList(uris)), null);
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    /**
     * Builds the result intent the picture selector returns, with one LocalMedia per real path.
     */
    Intent pictures(String... paths) {
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (String path : paths) {
            LocalMedia picture = new LocalMedia();
            picture.setRealPath(path);
            media.add(picture);
        }
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, media);
    }

    @Test
    public void fileChooserPicksPicturesOrFilesAndCancelGivesNothing() throws Exception {
        openUrl(server.getUrl() + "/files/oa.html");
        // After selectImageNum(3, 1), the next chooser allows three pictures and the one after it
        // allows one.
        bridge().selectImageNum(3, 1);
        List<Object> received = chooseFiles();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, PictureSelectionConfig.getInstance().maxSelectNum);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, pictures("/sdcard/a.jpg", "/sdcard/b.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        // Each real path comes back as a file URI, and all of them arrive in one list through a
        // single callback.
        assertEquals(Arrays.asList(Arrays.asList(Uri.parse("file:///sdcard/a.jpg"), Uri.parse("file:///sdcard/b.jpg"))), received);

        received = chooseFiles();
        assertEquals(1, PictureSelectionConfig.getInstance().maxSelectNum);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, pictures("/sdcard/c.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Arrays.asList(Uri.parse("file:///sdcard/c.jpg"))), received);

        // After choiceFile, the next chooser uses the system GET_CONTENT picker instead of the
        // picture selector.
        bridge().choiceFile();
        received = chooseFiles();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/report.pdf")));
        assertEquals(Arrays.asList(Arrays.asList(Uri.parse("content://files/report.pdf"))), received);

        received = chooseFiles();
        // A cancelled choice answers the callback with null rather than an empty list.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList((Object) null), received);

        // With storage permissions denied, the chooser asks for them first; answering every one as
        // denied also gives null.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS); // denied storage gives nothing too
        received = chooseFiles();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals(Arrays.asList((Object) null), received);
    }

    @Test
    public void bridgeCallsAnswerThePage() throws Exception {
        openUrl(server.getUrl() + "/files/oa.html");
        // getIdfv answers with the lowercase hex MD5 of this device id, which is computed here the
        // same way.
        String id = new com.syneren.librarybase.util.DeviceIdProvider(activity).getDeviceId(); // the host has no ANDROID_ID
        StringBuilder md5 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(id.getBytes())) {
            md5.append(String.format("%02x", b));
        }
        bridge().getIdfv();
        assertEquals("javascript:receiveMsgFromNative('" + md5 + "')", loaded());
        Thread call = new Thread(bridge()::getDeviceName); // the page calls from the WebView's JavaBridge thread,
        call.start();
        call.join();
        assertTrue(shadowPage.getLastLoadedUrl().contains(md5)); // which must not touch the WebView: the answer waits for the main thread
        // Idling the main looper then delivers the device-name answer: the brand followed by the
        // model.
        assertEquals("javascript:receiveMsgFromNative('" + android.os.Build.BRAND + android.os.Build.MODEL + "')", loaded());
        shadowPage.setCanGoBack(true);
        // canGoBack("true") makes the screen go back in the WebView when it has history.
        bridge().canGoBack("true");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowPage.getGoBackInvocations());

        // pay stores the serial number under axinfuSerialNo; with no payment finished here, it
        // answers the page with code -2, '未支付' and the payload unchanged.
        bridge().pay("S001", "wx", "{\"prepayid\":\"P1\"}");
        assertEquals("S001", SPUtils.getInstance().getString("axinfuSerialNo"));
        assertEquals("javascript:axinfuPayComplete(-2,'未支付',{\"prepayid\":\"P1\"})", loaded());

        // This setting is what the scanner screen's result carries back, so the page should
        // receive SEAT-0312.
        SPUtils.getInstance().put("SCAN_CONTENT", "SEAT-0312");
        bridge().scanBtn();
        shadowOf(Looper.getMainLooper()).idle();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        // The scanner runs with the started intent, and its result code and intent are fed back to
        // the web screen as the result of that request.
        org.robolectric.shadows.ShadowActivity scanner = shadowOf(Robolectric.buildActivity(scanner.CaptureActivity.class, scan).setup().get());
        shadowOf(activity).receiveResult(scan, scanner.getResultCode(), scanner.getResultIntent());
        assertEquals("javascript:receiveMsgFromNative('SEAT-0312')", loaded());

        // The package is marked installed before the share call, so the share dialog shown below
        // can offer it.
        com.syneren.librarybase.util.LauncherTestKt.install("com.tencent.mm");
        JsBridge page = bridge();
        //the page calls from the WebView's JavaBridge thread
        Thread share = new Thread(() -> page.shareHref("{\"photo\":\"\",\"url\":\"http://127.0.0.1/a.html\",\"title\":\"通知\",\"text\":\"放假\"}"));
        share.start();
        share.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Item index 2 of the share dialog is picked; a RESULT_OK from the started activity makes
        // the screen answer '1' to the page.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("javascript:receiveMsgFromNative('1')", loaded());
    }

    @Test
    public void pageSignsInTakesPicturesAndAsksTheLocation() throws Exception {
        openUrl(server.getUrl() + "/files/oa.html");
        // Signing in with this token stores a user whose staff code is 2019001; the user is saved
        // off the main thread, hence the await.
        bridge().yhThirdAuthToken("{\"openId\":\"o1\",\"refreshToken\":\"r1\",\"token\":\"token-2019001\",\"userState\":\"1\"}");
        await(() -> com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao.getInstance().getUserInfo() != null);
        assertEquals("2019001", com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao.getInstance().getUserInfo().getStaffCode());

        List<Object> received = chooseFiles();
        // This chooser's gallery intent is dropped, and the page opens the camera instead.
        shadowOf(activity).getNextStartedActivity();
        Thread.sleep(850);
        bridge().openCamera();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera's result answers the chooser that is still waiting, as a file URI of the
        // photo.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, pictures("/sdcard/DCIM/photo.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Arrays.asList(Uri.parse("file:///sdcard/DCIM/photo.jpg"))), received);

        bridge().locationService();
        // With no fix available, the location request ends in the failure toast.
        await(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));
        android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(29.56);
        fix.setLongitude(106.55);
        shadowOf((android.location.LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, fix);
        bridge().locationService();
        await(() -> loaded().startsWith("javascript:receiveMsgFromNative('{"));
        // Cuts the JSON out from its first brace up to the closing "')" of the call.
        JSONObject location = new JSONObject(loaded().substring(loaded().indexOf('{'), loaded().length() - 2));
        assertEquals("29.56", location.getString("latitude"));
        assertEquals("106.55", location.getString("longitude"));
    }

    @Test
    public void faceVerificationChecksThePayloadAgainstNetworkTime() throws Exception {
        openUrl(server.getUrl() + "/files/oa.html");
        // Stores the page's key; facePayload encrypts with the same key.
        SPUtils.getInstance().put(com.syneren.librarybase.crypto.CryptoKeys.KEY, "k3y-0f-the-page!");
        // The network time is fetched from the backend, and the payload's time is checked against
        // it.
        SPUtils.getInstance().put("NETWORK_TIME_URL", server.getUrl() + "/files/oa.html");
        com.syneren.librarybase.sqlite.litepal.user.UserInfo user = new com.syneren.librarybase.sqlite.litepal.user.UserInfo();
        user.setStaffCode("2019001");
        // The saved user's staff code matches the userid in the payload.
        com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao.getInstance().saveUserInfo(user);

        bridge().faceVerifyService(facePayload("2019001", System.currentTimeMillis()));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent face = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.syneren.model_face_recognition.launcher.FaceRecognitionLauncher.ACTION, face.getAction());
        // The imageSaveUrl from the payload is passed on to the face recognition screen.
        assertEquals("http://127.0.0.1/faces/2019001", face.getStringExtra("imageSaveUrl"));
        bridge().faceVerifyService(facePayload("2019001", System.currentTimeMillis()));
        // A second request right after the first is refused with a toast.
        assertEquals("请勿频繁操作", ShadowToast.getTextOfLatestToast());

        JsBridge other = (JsBridge) shadowPage.getJavascriptInterface("axinfu");
        // The axinfu interface is also a JsBridge; a time 600,000 ms (ten minutes) old fails the
        // check, shows a toast and starts nothing.
        other.faceVerifyService(facePayload("2019001", System.currentTimeMillis() - 600_000));
        await(() -> "身份验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowToast.reset(); // a time that is no number fails the check as well
        // A bridge built directly on the activity applies the same check.
        new JsBridge(activity).faceVerifyService(facePayload("2019001", "soon"));
        await(() -> "身份验证失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page's payload: the URL-encoded JSON in two chunks, each encrypted with the key of the setting. */
    static String facePayload(String userId, Object time) throws Exception {
        // The JSON holds code, userid, time as a string and imageSaveUrl, and is URL-encoded as
        // UTF-8.
        String plain = java.net.URLEncoder.encode(new JSONObject().put("code", "100000").put("userid", userId)
                .put("time", String.valueOf(time)).put("imageSaveUrl", "http://127.0.0.1/faces/" + userId).toString(), "UTF-8");
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The 16-character ASCII key gives AES-128; ECB with PKCS5 padding encrypts each chunk on
        // its own.
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec("k3y-0f-the-page!".getBytes("UTF-8"), "AES"));
        org.json.JSONArray chunks = new org.json.JSONArray();
        // Splits the text after 20 characters; each chunk is encrypted separately and
        // Base64-encoded without line breaks, and the array is returned as JSON text.
        for (String chunk : new String[]{plain.substring(0, 20), plain.substring(20)}) {
            chunks.put(android.util.Base64.encodeToString(cipher.doFinal(chunk.getBytes("UTF-8")), android.util.Base64.NO_WRAP));
        }
        return chunks.toString();
    }
}
