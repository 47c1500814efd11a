package com.garsadex.sdk;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.garsadex.atrust.JNIBridge.JniTool;
import com.garsadex.atrust.JNIBridge.NativeEventDispatcher;
import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.Internal.LoadLibraryHelper;
import com.garsadex.sdk.base.SFAuthErrorCode;
import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFConstants;
import com.garsadex.sdk.base.SFLineResultListener;
import com.garsadex.sdk.base.SFLogoutListener;
import com.garsadex.sdk.base.SFLogoutType;
import com.garsadex.sdk.base.SFOnlineMessage;
import com.garsadex.sdk.base.SFOnlineResultListener;
import com.garsadex.sdk.base.SFOnlineState;
import com.garsadex.sdk.base.SFOnlineStateListener;
import com.garsadex.sdk.base.SFSDKExtras;
import com.garsadex.sdk.base.SFSDKMode;
import com.garsadex.sdk.base.SFSDKOptions;
import com.garsadex.sdk.base.SFSDKType;
import com.garsadex.sdk.base.SFSetSpaConfigListener;
import com.garsadex.sdk.entry.SFAuthEntry;
import com.garsadex.sdk.entry.SFLaunchEntry;
import com.garsadex.sdk.entry.SFLineEntry;
import com.garsadex.sdk.entry.SFMultiProcessesEntry;
import com.garsadex.sdk.entry.SFOnlineEntry;
import com.garsadex.sdk.entry.SFTunnelEntry;
import com.garsadex.sdk.sandbox.business.ConfigManager;
import com.garsadex.sdk.sandbox.business.clipboard.ClipBusinessInstaller;
import com.garsadex.sdk.sandbox.config.Config;
import com.garsadex.sdk.sandbox.service.clipboard.ClipboardServiceHook;
import com.garsadex.sdk.utils.SFLogN;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Stand-in for the secure-access engine, the inner SDK that the native library drives in the real
 * product. It logs in to the stand-in gateway (gateway.GatewayServer) over HTTP: form fields in,
 * JSON {"code": 1000 or an SFAuthErrorCode value, "msg", ...} out. Requests run on a background
 * thread; every result reaches its listener on the main thread. The online state lives in the
 * JNI stand-in (stubs/jni), one state per instance, shared with SFOnlineEntry and
 * SFMultiProcessesEntry through the pointer made here. It calls JniTool where the engine does
 * (context and app info at load, device facts with each login, the network monitor, the gateway's
 * app list) and sends its online and logout events through NativeEventDispatcher.
 */
public class SFSecuritySDK {
    private static final String TAG = "SFSecuritySDK";
    private static final String VERSION_NAME = "1.0.0";
    public static final int CODE_OK = SFAuthErrorCode.AUTH_ERROR_CODE_NONE.intValue();
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "sdk-io");
        thread.setDaemon(true);
        return thread;
    });
    private static String sSpaConfig;

    private int mFlags;
    private long mNativePtr;
    private volatile int mGeneration;
    private final Map<SFSDKOptions, String> mOptions = new HashMap<>();
    private SFOnlineEntry mOnlineEntry;
    private SFMultiProcessesEntry mProcessesEntry;
    private SFLaunchEntry mLaunchEntry;
    private final SFAuthEntry mAuthEntry = new SFAuthEntry(this);
    private final SFLineEntry mLineEntry = new SFLineEntry(this);
    private final SFTunnelEntry mTunnelEntry = new SFTunnelEntry();
    private final List<SFLineResultListener> mLineListeners = new CopyOnWriteArrayList<>();
    private final List<SFOnlineStateListener> mOnlineStateListeners = new CopyOnWriteArrayList<>();
    private SFAuthResultListener mAuthListener;
    private SFLogoutListener mLogoutListener;
    private SFOnlineResultListener mOnlineListener;

    public static void loadSDK(Context context, SFSDKMode mode, int flags, Map<SFSDKExtras, String> extras) {
        GarsadexCore.init(context);
        JniTool.setContext(context);
        JniTool.setAppInfo(VERSION_NAME, "1", "standin");
        LoadLibraryHelper.load();
        SFLogN.info(TAG, "loadSDK, mode: " + mode + ", flags: " + Integer.toHexString(flags));
    }

    public static String getSDKLogDir() {
        return SFLogN.getSDKLogDir();
    }

    public static String packLog(String path) {
        return SFLogN.packLog(path);
    }

    public static String getSdkVersion() {
        return JniTool.getATrustClientVersion();
    }

    public static void enableDebugLog(boolean enable) {
        SFLogN.setLogLevelNative(enable ? Log.DEBUG : Log.INFO);
    }

    /**
     * Takes the SPA config (a JSON object file) for SDP logins; the listener hears whether it was
     * readable.
     */
    public static void setSpaConfig(String path, SFSetSpaConfigListener listener) {
        try {
            String config = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            new JSONObject(config);
            sSpaConfig = config;
            listener.onSetSpaConfig(true, new SFBaseMessage(CODE_OK, "", path));
        } catch (Exception e) {
            listener.onSetSpaConfig(false, new SFBaseMessage(SFAuthErrorCode.AUTH_ERROR_SDP_LOCAL_CONFIG_ERROR.intValue(), "SPA config invalid: " + e.getMessage(), path));
        }
    }

    public void initSDK(Context context, SFSDKType type, SFSDKMode mode, int flags, Map<SFSDKExtras, String> extras) {
        SFLogN.info(TAG, "initSDK, type: " + type);
        mFlags = flags;
        mNativePtr = nativeCreate();
        mOnlineEntry = new SFOnlineEntry(mNativePtr);
        mProcessesEntry = new SFMultiProcessesEntry(mNativePtr);
        mLaunchEntry = new SFLaunchEntry(context);
        mOnlineEntry.setAutoOnlineEnable(true);
        JniTool.getInstance().startNetworkMonitor();
    }

    public long getFlags() {
        return mFlags;
    }

    /**
     * Results of requests sent before this call are dropped.
     */
    public void cancel() {
        mGeneration++;
    }

    public void unInit() {
        cancel();
        JniTool.getInstance().stopNetworkMonitor();
        mLineListeners.clear();
        mOnlineStateListeners.clear();
    }

    public void logout() {
        final String lineUrl = mAuthEntry.getLineUrl();
        String session = mAuthEntry.endSession();
        if (session == null) {
            SFLogN.warn2(TAG, "logout ignored", "not logged in");
            return;
        }
        call(lineUrl + "/por/logout.csp", params("session", session), reply -> {
            changeOnlineState(SFOnlineState.ONLINE_STATE_OFFLINE);
            mTunnelEntry.stopped(lineUrl);
            NativeEventDispatcher.getInstance().dispatchEvent("logout", reply.optString("msg"));
            if (mLogoutListener != null) {
                mLogoutListener.onLogout(SFLogoutType.LOGOUT_TYPE_USER, message(reply, lineUrl));
            }
        });
    }

    /**
     * Goes online again with the session of the last login when the gateway still accepts it;
     * false when there is none or it is refused.
     */
    public boolean startAutoTicket() {
        final String session = mAuthEntry.getSession();
        if (session == null) {
            return false;
        }
        try {
            JSONObject reply = IO.submit(() -> post(mAuthEntry.getLineUrl() + SFConstants.AUTH_PATH_TICKET,
                    params("svpn_ticket", session), 15)).get(20, TimeUnit.SECONDS);
            if (reply.optInt("code") != CODE_OK) {
                return false;
            }
        } catch (Exception e) {
            SFLogN.warn(TAG, "startAutoTicket failed", e);
            return false;
        }
        if (mOnlineEntry.queryState() != SFOnlineState.ONLINE_STATE_ONLINE) {
            changeOnlineState(SFOnlineState.ONLINE_STATE_ONLINE);
        }
        return true;
    }

    public synchronized void setOption(SFSDKOptions key, String value) {
        mOptions.put(key, value);
    }

    /**
     * The options, the SPA config and the device facts travel with every login request.
     */
    public synchronized Map<String, String> loginParams() {
        Map<String, String> params = new HashMap<>();
        params.put("device", new JSONObject(nativeDeviceInfo()).toString());
        for (Map.Entry<SFSDKOptions, String> option : mOptions.entrySet()) {
            params.put(option.getKey().name(), option.getValue());
        }
        if (sSpaConfig != null) {
            params.put("spa_config", sSpaConfig);
        }
        return params;
    }

    public void setWhiteAppList(String[] apps, String[] signatures) {
        SFLogN.info(TAG, "setWhiteAppList, apps: " + (apps == null ? 0 : apps.length));
    }

    /**
     * Accepts a ';'-separated list of IPv4 addresses or CIDR routes.
     */
    public boolean setNetworkWhitelist(String routes) {
        for (String route : routes.split(";")) {
            if (!route.trim().matches("(\\d{1,3}\\.){3}\\d{1,3}(/(\\d|[12]\\d|3[0-2]))?")) {
                SFLogN.warn2(TAG, "setNetworkWhitelist failed", "bad route: " + route);
                return false;
            }
        }
        return true;
    }

    public void registerLineResultListener(SFLineResultListener listener) {
        mLineListeners.add(listener);
    }

    public void unRegisterLineResultListener(SFLineResultListener listener) {
        mLineListeners.remove(listener);
    }

    public List<SFLineResultListener> getLineResultListeners() {
        return mLineListeners;
    }

    public void setAuthResultListener(SFAuthResultListener listener) {
        mAuthListener = listener;
    }

    public SFAuthResultListener getAuthResultListener() {
        return mAuthListener;
    }

    public void setLogoutListener(SFLogoutListener listener) {
        mLogoutListener = listener;
    }

    public void setOnlineListener(SFOnlineResultListener listener) {
        mOnlineListener = listener;
    }

    public void registerOnlineStateListener(SFOnlineStateListener listener) {
        mOnlineStateListeners.add(listener);
    }

    public SFOnlineEntry getOnlineEntry() {
        return mOnlineEntry;
    }

    public SFLaunchEntry getLaunchEntry() {
        return mLaunchEntry;
    }

    public SFAuthEntry getAuthEntry() {
        return mAuthEntry;
    }

    public SFLineEntry getLineEntry() {
        return mLineEntry;
    }

    public SFTunnelEntry getTunnelEntry() {
        return mTunnelEntry;
    }

    /**
     * Asks the gateway to let the logged-in session online; the user's info goes to the native
     * state, the gateway's policy to the sandbox, then the tunnel starts and the online listener
     * hears of it. The gateway's app list is handled afterwards in the background.
     */
    public void goOnline(final String lineUrl, final String session) {
        call(lineUrl + "/por/online.csp", params("session", session), reply -> {
            if (reply.optInt("code") != CODE_OK) {
                if (mOnlineListener != null) {
                    mOnlineListener.onOnlineFailed(new SFOnlineMessage(reply.optInt("code"), reply.optString("msg"), lineUrl));
                }
                return;
            }
            nativeSetOnlineInfo(mNativePtr, reply.optString("phone"), reply.optString("displayName"));
            applyPolicy(reply.optJSONObject("policy"));
            changeOnlineState(SFOnlineState.ONLINE_STATE_ONLINE);
            mTunnelEntry.started(lineUrl);
            NativeEventDispatcher.getInstance().dispatchEvent("online", reply.optString("displayName"));
            JSONObject appList = reply.optJSONObject("appList");
            if (appList != null) {
                async(() -> syncApps(lineUrl, session, appList), report -> SFLogN.info(TAG, "app list synced: " + report));
            }
            if (mOnlineListener != null) {
                mOnlineListener.onOnlineSuccess(message(reply, lineUrl));
            }
        });
    }

    private static void applyPolicy(JSONObject policy) {
        if (policy == null) {
            return;
        }
        try {
            ConfigManager.update(policy);
        } catch (JSONException e) {
            SFLogN.warn(TAG, "bad policy", e);
        }
        if (ConfigManager.getConfig(Config.CONFIG_CLIPBOARD) != null) {
            ClipBusinessInstaller.install(ClipboardServiceHook.getInstance());
        }
    }

    /**
     * Marks the gateway's apps as installed or not, installs the ones it offers and removes the
     * ones it withdraws, then reports the results to the gateway.
     */
    private static String syncApps(String lineUrl, String session, JSONObject appList) throws Exception {
        JSONObject apps = new JSONObject(JniTool.convertAppList(appList.toString()));
        JSONArray results = new JSONArray();
        JSONArray groups = apps.getJSONArray("appList");
        for (int i = 0; i < groups.length(); i++) {
            JSONArray group = groups.getJSONObject(i).getJSONArray("apps");
            for (int j = 0; j < group.length(); j++) {
                JSONObject app = group.getJSONObject(j);
                String packageName = app.getString("packageID");
                boolean installed = app.optInt("isInstalled") == 1;
                if ("install".equals(app.optString("action")) && !installed) {
                    JSONObject apk = post(lineUrl + "/por/app_download.csp", params("session", session, "packageID", packageName), 15);
                    File file = new File(GarsadexCore.getContext().getCacheDir(), packageName + ".apk");
                    Files.write(file.toPath(), Base64.decode(apk.optString("apk"), Base64.DEFAULT));
                    results.put(new JSONObject(JniTool.installApp(file.getPath())));
                } else if ("uninstall".equals(app.optString("action")) && installed) {
                    results.put(new JSONObject(JniTool.unInstallApp(packageName)));
                } else {
                    results.put(new JSONObject(JniTool.getAppInstalledInfo(packageName)));
                }
            }
        }
        return post(lineUrl + "/por/app_report.csp", params("session", session, "apps", apps.toString(), "results", results.toString()), 15)
                .optString("msg");
    }

    private void changeOnlineState(SFOnlineState state) {
        mOnlineEntry.changeOnlineState(state);
        for (SFOnlineStateListener listener : mOnlineStateListeners) {
            listener.onOnlineStateChanged(state);
        }
    }

    /**
     * Posts to the gateway in the background; the reply reaches onMain on the main thread unless
     * cancel() was called meanwhile.
     */
    public void call(final String url, final Map<String, String> params, final Consumer<JSONObject> onMain) {
        final int generation = mGeneration;
        async(() -> post(url, params, 15), reply -> {
            if (generation == mGeneration) {
                onMain.accept(reply);
            }
        });
    }

    public static <T> void async(Callable<T> work, Consumer<T> onMain) {
        IO.execute(() -> {
            try {
                T result = work.call();
                GarsadexCore.getMainHandler().post(() -> onMain.accept(result));
            } catch (Exception e) {
                SFLogN.error(TAG, "background work failed", e);
            }
        });
    }

    /**
     * A reply that cannot be had (no connection, timeout, not JSON) is answered as code 2001.
     */
    public static JSONObject post(String url, Map<String, String> params, int timeoutSeconds) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            SFLogN.warn(TAG, "request failed: " + url, e);
            try {
                return new JSONObject().put("code", SFAuthErrorCode.AUTH_ERROR_CONNECT_VPN_FAILED.intValue()).put("msg", "无法连接VPN服务器: " + e.getMessage());
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }

    public static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    public static SFBaseMessage message(JSONObject reply, String serverInfo) {
        return new SFBaseMessage(reply.optInt("code"), reply.optString("msg"), serverInfo);
    }

    private static native long nativeCreate();

    private static native void nativeSetOnlineInfo(long nativePtr, String phone, String displayName);

    /**
     * The device and network facts the engine gathers through JniTool.
     */
    private static native Map<String, String> nativeDeviceInfo();
}
