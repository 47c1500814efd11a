/*
 * Wraps one inner SFSecuritySDK behind a singleton and drives logins against a VPN or SDP gateway.
 * A primary-auth call normalizes and checks the access URL, then runs up to three stages:
 * server-type selection through SFServerSelector, line selection through the inner line entry, and
 * the primary auth itself. Each asynchronous stage starts the next one from its callback. Private
 * adapter listeners take events from the inner SDK and forward them to the integrator's listeners,
 * and the rand-code helper may consume progress and failure events first. Options, whitelists and
 * flags are cached in fields and replayed whenever the inner SDK is rebuilt, and initSdk must run
 * before anything that needs the inner instance.
 */
package com.garsadex.sdk;

import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garsadex.sdk.base.SFAuthErrorCode;
import com.garsadex.sdk.base.SFAuthMode;
import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFConstants;
import com.garsadex.sdk.base.SFLineResultListener;
import com.garsadex.sdk.base.SFLogoutListener;
import com.garsadex.sdk.base.SFLogoutType;
import com.garsadex.sdk.base.SFOnlineMessage;
import com.garsadex.sdk.base.SFOnlineResultListener;
import com.garsadex.sdk.base.SFOnlineState;
import com.garsadex.sdk.base.SFRegetRandCodeListener;
import com.garsadex.sdk.base.SFRegetSmsListener;
import com.garsadex.sdk.base.SFSDKExtras;
import com.garsadex.sdk.base.SFSDKMode;
import com.garsadex.sdk.base.SFSDKOptions;
import com.garsadex.sdk.base.SFSDKType;
import com.garsadex.sdk.base.SFSetSpaConfigListener;
import com.garsadex.sdk.base.SFTunnelControlListener;
import com.garsadex.sdk.base.SFTunnelExitListener;
import com.garsadex.sdk.base.SFTunnelStatus;
import com.garsadex.sdk.base.SFTunnelStatusListener;
import com.garsadex.sdk.base.interval.TunnelStatusListener;
import com.garsadex.sdk.base.serverselector.ServerInfo;
import com.garsadex.sdk.check.device.DeviceCheckTask;
import com.garsadex.sdk.check.environment.EnvironmentChecker;
import com.garsadex.sdk.check.safety.DeviceSafetyChecker;
import com.garsadex.sdk.entry.SFLaunchEntry;
import com.garsadex.sdk.entry.SFLaunchInfo;
import com.garsadex.sdk.entry.SFServerSelector;
import com.garsadex.sdk.randcode.RandCodeManager;
import com.garsadex.sdk.sandbox.business.file.jni.CryptoFilesManager;
import com.garsadex.sdk.utils.GarsadexProcessUtils;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.SPUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Mutable state is guarded by this object's monitor; the selector callback and the line-success
 * adapter take the same lock before they write fields, so a stage transition cannot interleave
 * with a new auth request.
 */
public class SecuritySdkManager {
    private Context appContext = null;
    /**
     * Inner SDK for the current serverType. It is null until initSdk or the first successful
     * server selection builds it, and it is replaced when the selected server type changes.
     */
    private SFSecuritySDK securitySdk = null;
    /**
     * Set only as the last step of initSdk, so a call that throws partway through leaves the
     * manager open to another init attempt.
     */
    private boolean initialized = false;

    /**
     * Effective server type used to build the inner SDK; it is updated by each successful server
     * selection.
     */
    private SFSDKType serverType = SFSDKType.SDK_TYPE_UNKNOWN;
    /**
     * Type derived from the init flags. While it is known, shouldSelectServer returns false and no
     * server probing happens.
     */
    private SFSDKType inputSdkType = SFSDKType.SDK_TYPE_UNKNOWN;  // 集成者传入的 ServerType
    private SFSDKMode sdkMode = null;
    /**
     * Init flags after the process bits have been ORed in; the same value is passed to every
     * rebuild of the inner SDK.
     */
    private int sdkFlags = 1;
    private Map<SFSDKExtras, String> extras = null;

    private String inputUrl = null;
    /**
     * Line chosen by the last successful line selection. It is cleared when the server type
     * changes and on any dispatched failure, which forces line selection on the next auth.
     */
    private String lineUrl = null;
    private String authPath = null;
    private SFAuthMode authMode = SFAuthMode.Unknown;
    private SFAuthType authType = SFAuthType.AUTH_TYPE_UNKNOWN;
    /**
     * Chooses which stored target startAuth uses: true sends authType, false sends authPath.
     */
    private boolean usingAuthType;
    private Map<String, String> authParams = null;

    /**
     * Option cache that persists across inner SDK rebuilds; initSecuritySdk replays every entry
     * onto a new instance.
     */
    private Map<SFSDKOptions, String> sdkOptions = new HashMap<SFSDKOptions, String>();
    private String[] whiteAppList = null;
    private String[] whiteSignatureList = null;
    private String networkWhitelist = null;

    private SFAuthResultListener authResultListener = null;
    private SFLaunchEntry.SFAppLaunchListener appLaunchListener = null;
    /**
     * Set semantics, so registering the same listener twice still delivers each logout only once
     * to it.
     */
    private Set<SFLogoutListener> logoutListeners = new HashSet<>();
    private SFTunnelStatusListener tunnelStatusListener = null;

    private SFServerSelector serverSelector = null;

    /**
     * Holds the auth-success message between onAuthSuccess and onOnlineSuccess so its server info
     * can be copied into the message the integrator receives.
     */
    private SFBaseMessage authSuccessMessage = null;

    /**
     * Assigned in initSdk; until then no rand-code handling takes place and events go straight to
     * the integrator.
     */
    private RandCodeManager randCodeHelper = null;

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and JVM class
     * initialization makes that creation thread-safe without explicit locking.
     */
    private static final class Holder {
        private static final SecuritySdkManager instance = new SecuritySdkManager();
    }

    private SecuritySdkManager() {
    }

    public static SecuritySdkManager getInstance() {
        return Holder.instance;
    }

    private String getLastServerInputUrl() {
        // An empty string is the default when nothing was saved, and resetLastServer also writes
        // an empty string. Null is returned only when the stored value is not a String.
        Object lastInputUrl = SPUtil.get(SFConstants.SP_LAST_SERVER_INPUT_URL, "");
        if(lastInputUrl instanceof String) {
            return (String) lastInputUrl;
        } else {
            return null;
        }
    }

    private void saveLastServerInputUrl(String inputUrl) {
        SPUtil.put(SFConstants.SP_LAST_SERVER_INPUT_URL, inputUrl);
    }

    /**
     * Selection is skipped when the flags fixed the type, or when a type is already known and the
     * URL matches the one persisted after the last success. Example: serverType is SDP, the URL
     * was saved by the last online success, and the same URL is entered again, so this returns
     * false. After any dispatched failure the saved URL becomes an empty string, so the same URL
     * no longer matches and selection runs again.
     */
    private synchronized boolean shouldSelectServer() {
        if(this.inputSdkType != SFSDKType.SDK_TYPE_UNKNOWN) {
            SFLogN.info("SFMobileSecuritySDK","should not SelectServer, mInputSdkType is " + this.inputSdkType);
            return false;
        }

        String lastInputUrl = getLastServerInputUrl();
        if(this.serverType != SFSDKType.SDK_TYPE_UNKNOWN && TextUtils.equals(inputUrl, lastInputUrl)) {
            SFLogN.info("SFMobileSecuritySDK","should not SelectServer, lastInputUrl equal currentInputUrl");
            return false;
        }

        SFLogN.info("SFMobileSecuritySDK","shouldSelectServer called");
        return true;
    }

    private synchronized void startSelectServer(final String inputUrl) {
        // Any selector still running is cancelled first so that only one selection can deliver a
        // result.
        cancelServerSelector();
        this.serverSelector = SFServerSelector.create(inputUrl, new SFServerSelector.Callback() {
            @Override
            public void onResult(SFBaseMessage message, ServerInfo validServerInfo) {
                synchronized (SecuritySdkManager.this) {
                    // A null result or an UNKNOWN type ends the flow through dispatchAuthFailed,
                    // which also clears the persisted server state.
                    if(validServerInfo == null || validServerInfo.type == SFSDKType.SDK_TYPE_UNKNOWN) {
                        SFLogN.error2("SFMobileSecuritySDK","start SelectServer failed", message.toString());
                        dispatchAuthFailed(message);
                        return;
                    }

                    // 保存上次的服务器类型
                    SFSDKType lastServerType = serverType;
                    serverType = validServerInfo.type;

                    // Both the type and the URL are persisted, so a later auth with the same URL
                    // can skip selection while this type stays known.
                    SFServerSelector.setLastServerType(serverType);
                    saveLastServerInputUrl(inputUrl);

                    // 切换服务器类型时清空已选线路
                    if (lastServerType != serverType) {
                        lineUrl = null;
                    }

                    SFLogN.info("SFMobileSecuritySDK","start SelectServer onResult called, mSdkType:" + serverType +",url:"+ inputUrl + ",lastSdkType: "
                            + SFServerSelector.getLastServerType());

                    // This must run before startAuth or startSelectLine, because both of them use
                    // securitySdk. When the type is unchanged, the existing instance is reused.
                    initSecuritySdk(lastServerType, serverType);

                    // 进入下一个阶段
                    if(!shouldSelectLine(validServerInfo.inputUrl)) {
                        startAuth();
                    } else {
                        startSelectLine(validServerInfo.inputUrl);
                    }
                }
            }
        });

        this.serverSelector.execute(15);
    }

    private synchronized void startSelectLine(String inputUrl) {
        SFLogN.info("SFMobileSecuritySDK","startSelectLine called, inputUrl: " + inputUrl);
        // The result arrives asynchronously in lineResultListener, which either stores the line
        // and starts auth or dispatches the failure.
        this.securitySdk.getLineEntry().startSelectLine(inputUrl);
    }

    private synchronized boolean shouldSelectLine(String inputUrl) {
        // True when no line is cached or the cached line differs from the given URL. Example:
        // lineUrl is null after a failure, so any URL causes a new line selection.
        if(TextUtils.isEmpty(this.lineUrl) || !this.lineUrl.equals(inputUrl)) {
            SFLogN.info("SFMobileSecuritySDK","shouldSelectLine:" + inputUrl);
            return true;
        }

        return false;
    }

    private synchronized void startAuth() {
        // Auth always targets the selected line, not the URL the caller entered; the remaining
        // parameters are the ones stored by the startPrimaryAuth overload that was last called.
        if(this.usingAuthType) {
            this.securitySdk.getAuthEntry().startPrimaryAuth(this.lineUrl, this.authType, this.authParams, this.authMode);
        } else {
            this.securitySdk.getAuthEntry().startPrimaryAuth(this.lineUrl, this.authPath, this.authParams, this.authMode);
        }
    }

    private void destroySecuritySdk() {
        // The line, auth, logout, online and launch adapters are detached before cancel and unInit
        // so that events raised during teardown are not forwarded to the integrator.
        unregisterSecuritySdkListeners();
        cancelServerSelector();

        if (this.securitySdk != null) {
            this.securitySdk.cancel();
            this.securitySdk.unInit();
            this.securitySdk = null;
        }
    }

    private void cancelServerSelector() {
        // cancel stops the pending selection and destoryInstance releases the selector; the field
        // is cleared so a later selection creates a new one.
        if (this.serverSelector != null) {
            this.serverSelector.cancel();
            this.serverSelector.destoryInstance();
            this.serverSelector = null;
        }
    }

    private void registerSdkListeners() {
        // Connects every private adapter below to the inner SDK; initSecuritySdk calls this after
        // each new instance is built.
        this.securitySdk.registerLineResultListener(lineResultListener);
        this.securitySdk.setAuthResultListener(authListener);
        this.securitySdk.setLogoutListener(logoutListener);
        this.securitySdk.setOnlineListener(onlineListener);
        this.securitySdk.getLaunchEntry().setAppLaunchListener(launchListener);
        this.securitySdk.getTunnelEntry().setTunnelStateListener(tunnelStateListener);
        this.securitySdk.getTunnelEntry().setTunnelExitListener(tunnelExitListener);
        this.securitySdk.getTunnelEntry().setTunnelControlListener(tunnelControlListener);
    }

    private void unregisterSecuritySdkListeners() {
        this.securitySdk.unRegisterLineResultListener(lineResultListener);
        this.securitySdk.setAuthResultListener(null);
        this.securitySdk.setLogoutListener(null);
        this.securitySdk.setOnlineListener(null);
        this.securitySdk.getLaunchEntry().setAppLaunchListener(null);
    }

    /**
     * Bridges line selection back into the flow: failure ends it through dispatchAuthFailed, and
     * success stores the line and continues with startAuth.
     */
    private final SFLineResultListener lineResultListener = new SFLineResultListener() {
        @Override
        public void onSelectLineFailed(SFBaseMessage errMsg) {
            SFLogN.warn2("SFMobileSecuritySDK","onSelectLineFailed", "message: " + errMsg);
            dispatchAuthFailed(errMsg);
        }

        @Override
        public void onSelectLineSuccess(String lineUrl) {
            SFLogN.info("SFMobileSecuritySDK","onSelectLineSuccess, lineUrl: " + lineUrl);

            // The field is written under the manager lock because startAuth and shouldSelectLine
            // read it from other threads.
            synchronized (SecuritySdkManager.this) {
                SecuritySdkManager.this.lineUrl = lineUrl;
            }

            startAuth();
        }
    };

    private final SFLogoutListener logoutListener = new SFLogoutListener() {
        @Override
        public void onLogout(SFLogoutType type, SFBaseMessage errMsg) {
            SFLogN.info("SFMobileSecuritySDK","onLogout:" + type);

            // The listeners are copied into an array under the lock and called outside it, so a
            // callback can register or unregister listeners without changing the set during
            // iteration or holding the monitor.
            SFLogoutListener[] listeners;
            int count;
            synchronized (SecuritySdkManager.this) {
                if(SecuritySdkManager.this.logoutListeners.isEmpty()) {
                    SFLogN.warn2("SFMobileSecuritySDK","not callback onLogout", "mLogoutListeners is empty");
                    return;
                }

                count = SecuritySdkManager.this.logoutListeners.size();
                listeners = new SFLogoutListener[count];

                SecuritySdkManager.this.logoutListeners.toArray(listeners);
            }

            SFLogoutListener listener;
            for (int i = 0; i < count; i++) {
                listener = listeners[i];
                SFLogN.info("SFMobileSecuritySDK","callback onLogout, listener: " + listener);
                listener.onLogout(type, errMsg);
            }
        }
    };

    /**
     * Adapter for auth events. Failures and progress go to the rand-code helper first, and success
     * is held back until the device is online.
     */
    private final SFAuthResultListener authListener = new SFAuthResultListener() {
        @Override
        public void onAuthFailed(SFBaseMessage errMsg) {
            SFLogN.info("SFMobileSecuritySDK","onAuthFailed:" + errMsg.toString());
            dispatchAuthFailed(errMsg);
        }

        @Override
        public void onAuthProgress(SFAuthType currentAuthType, SFBaseMessage msg) {
            SFLogN.info("SFMobileSecuritySDK","onAuthProgress:" + currentAuthType);


            // When the rand-code helper consumes the progress event, the integrator's listener
            // does not see it.
            if (randCodeHelper != null) {
                boolean isConsumer = randCodeHelper.handleAuthProgress(currentAuthType, msg);
                if(isConsumer){
                    SFLogN.info("SFMobileSecuritySDK","onAuthProgress rand is consumer");
                    return;
                }
            }

            if(authResultListener != null) {
                authResultListener.onAuthProgress(currentAuthType, msg);
            } else {
                SFLogN.warn2("SFMobileSecuritySDK","not callback onAuthProgress", "mAuthResultListener is null");
            }
        }

        @Override
        public void onAuthSuccess(SFBaseMessage msg) {
            SFLogN.info("SFMobileSecuritySDK","onAuthSuccess:" + msg.toString());
            // 保存认证成功消息，上线成功后再回调给集成者
            authSuccessMessage = msg;
        }
    };

    /**
     * Adapter for the online stage; it is where the integrator's onAuthSuccess is actually called.
     */
    private final SFOnlineResultListener onlineListener = new SFOnlineResultListener() {
        @Override
        public void onOnlineFailed(SFOnlineMessage msg) {
            SFLogN.info("SFMobileSecuritySDK","onOnlineFailed:" + msg.toString());
            dispatchAuthFailed(msg);
        }

        @Override
        public void onOnlineSuccess(SFBaseMessage msg) {
            SFLogN.info("SFMobileSecuritySDK","onOnlineSuccess");

            // Persisting the URL again on online success lets the next auth with the same URL skip
            // server selection while the server type stays known.
            if(!TextUtils.isEmpty(inputUrl)) {
                saveLastServerInputUrl(inputUrl);
            }

            if(authResultListener != null) {
                // 更新所用的线路
                if(authSuccessMessage != null) {
                    // Copies the server info from the auth-success message into the online
                    // message, then clears the stored message so it cannot be attached to a later
                    // success.
                    msg.mServerInfo = authSuccessMessage.mServerInfo;
                    authSuccessMessage = null;
                }
                if(randCodeHelper != null) {
                    // Any rand-code dialog still shown is closed before the integrator hears of
                    // the success.
                    randCodeHelper.dismissRandDialog();
                }
                authResultListener.onAuthSuccess(msg);
            } else {
                SFLogN.warn2("SFMobileSecuritySDK","not callback onAuthSuccess", "mAuthResultListener is null");
            }
        }
    };

    private final SFLaunchEntry.SFAppLaunchListener launchListener = new SFLaunchEntry.SFAppLaunchListener() {
        @Override
        public void onAppLaunched(SFLaunchInfo launchInfo) {
            // Forwards launch events only when an app-launch listener has been set; otherwise the
            // event is dropped after a log line.
            if(appLaunchListener != null) {
                appLaunchListener.onAppLaunched(launchInfo);
            } else {
                SFLogN.warn2("SFMobileSecuritySDK","onAppLaunched do nothing", "mAppLaunchListener is null");
            }
        }
    };

    /**
     * Maps the inner tunnel status events onto the integrator's single SFTunnelStatusListener.
     */
    private final TunnelStatusListener tunnelStateListener =  new TunnelStatusListener() {
        @Override
        public void onTunnelStatusChanged(SFTunnelStatus type) {
            SFLogN.info("SFMobileSecuritySDK","onTunnelStatusChanged: " + type);

            if(tunnelStatusListener != null) {
                tunnelStatusListener.onTunnelStatusChanged(type);
            } else {
                SFLogN.warn2("SFMobileSecuritySDK","onTunnelStatusChanged do nothing", "mTunnelStatusListener is null");
            }
        }
    };

    private final SFTunnelExitListener tunnelExitListener = new SFTunnelExitListener() {
        @Override
        public void onTunnelExit() {
            SFLogN.info("SFMobileSecuritySDK","onTunnelExit");

            // A tunnel exit is reported to the integrator as onTunnelStoped.
            if(tunnelStatusListener != null) {
                tunnelStatusListener.onTunnelStoped();
            } else {
                SFLogN.warn2("SFMobileSecuritySDK","onTunnelExit do nothing", "mTunnelStatusListener is null");
            }
        }
    };

    private final SFTunnelControlListener tunnelControlListener = new SFTunnelControlListener() {
        @Override
        public void onTunnelStartFinish(SFBaseMessage result) {
            SFLogN.info("SFMobileSecuritySDK","onTunnelStartFinish, msg: " + result.mErrStr + ", errCode: " + result.mErrCode);

            if(tunnelStatusListener != null) {
                // A finished tunnel start is reported as onTunnelStarted with the result message,
                // whether it succeeded or failed.
                tunnelStatusListener.onTunnelStarted(result);
            } else {
                SFLogN.warn2("SFMobileSecuritySDK","onTunnelStartFinish do nothing", "mTunnelStatusListener is null");
            }
        }

        @Override
        public void onTunnelStopFinish(SFBaseMessage result) {
            // A finished tunnel stop is only logged; nothing is forwarded to the integrator.
            SFLogN.info("SFMobileSecuritySDK","onTunnelStopFinish: " + result);
        }
    };

    private synchronized void initSecuritySdk(SFSDKType lastServerType, SFSDKType sdkType) {
        SFLogN.info("SFMobileSecuritySDK","init SecuritySDK lastType:" + lastServerType + ",currentType:" + sdkType);
        // An existing instance is reused when the type has not changed. For a different type it is
        // torn down and rebuilt, because initSDK receives the type only when an instance is
        // created.
        if(this.securitySdk != null) {
            if(lastServerType == sdkType) {
                SFLogN.info("SFMobileSecuritySDK","init SecuritySDK lastType and currentType are equal");
                return;
            } else {
                SFLogN.info("SFMobileSecuritySDK","init SecuritySDK lastType and currentType are not equal，destroy last inner sdk");
                destroySecuritySdk();
            }
        }

        // The new instance is handed to the factory singleton before initSDK runs, and all
        // listeners are registered right after initialization.
        this.securitySdk = new SFSecuritySDK();
        SFSecuritySDKFactory.getInstance().updateSecuritySDK(this.securitySdk);
        this.securitySdk.initSDK(appContext, sdkType, sdkMode, sdkFlags, extras);
        registerSdkListeners();

        // Setters store their values in fields even when no instance exists yet. This replay
        // copies options, whitelists and the network whitelist onto each new instance so nothing
        // set earlier is lost.
        if(!this.sdkOptions.isEmpty()) {
            for(Map.Entry<SFSDKOptions, String> entry : this.sdkOptions.entrySet()) {
                this.securitySdk.setOption(entry.getKey(), entry.getValue());
            }
        }

        if(this.whiteAppList != null || this.whiteSignatureList != null) {
            this.securitySdk.setWhiteAppList(this.whiteAppList, this.whiteSignatureList);
        }
        if(!TextUtils.isEmpty(this.networkWhitelist)) {
            this.securitySdk.setNetworkWhitelist(this.networkWhitelist);
        }
    }

    private synchronized SFSDKType resolveServerType(int sdkFlags) {
        SFSDKType inputServerType = SFSDKType.SDK_TYPE_UNKNOWN;
        // 0x20000: SDP 标志位，0x10000: VPN 标志位
        boolean isSdpFlag = (sdkFlags & 0x20000) != 0;
        boolean isVpnFlag = (sdkFlags & 0x10000) != 0;
        if (isSdpFlag && isVpnFlag) {
            // SDP和VPN类型不能同时设置
            SFLogN.info("SFMobileSecuritySDK","The VPN and SDP types are set simultaneously, so inputServerType is reset to SDK_TYPE_UNKNOWN");
        } else if (isSdpFlag) {
            // SDP 类型
            inputServerType = SFSDKType.SDK_TYPE_SDP;
        } else if(isVpnFlag) {
            // VPN 类型
            inputServerType = SFSDKType.SDK_TYPE_VPN;
        }
        SFLogN.info("SFMobileSecuritySDK","inputServerType is " + inputServerType);
        return inputServerType;
    }

    private void resetLastServer(){
        // Clears the persisted type and URL and the cached line, so the next primary auth runs the
        // full server and line selection again.
        SFServerSelector.setLastServerType(SFSDKType.SDK_TYPE_UNKNOWN);
        saveLastServerInputUrl("");
        this.lineUrl = null;
    }

    /**
     * Single funnel for every failure in the flow: invalid URL, server selection, line selection,
     * auth and online.
     */
    private synchronized void dispatchAuthFailed(SFBaseMessage msg) {
        SFLogN.error2("SFMobileSecuritySDK","dispatchAuthFailed called", "message: " + msg);

        // When the rand-code helper consumes the failure, the method returns before
        // resetLastServer, so the saved server and line survive for the retry.
        if (randCodeHelper != null) {
            boolean isConsumer = randCodeHelper.handleAuthFailed(msg);
            if(isConsumer){
                SFLogN.info("SFMobileSecuritySDK","dispatchAuthFailed rand is consumer");
                return;
            }
        }

        if(authResultListener != null) {
            authResultListener.onAuthFailed(msg);
        } else {
            SFLogN.warn2("SFMobileSecuritySDK","not callback AuthFailed", "mAuthResultListener is null");
        }
        resetLastServer();
    }

    /**
     * Returns false for an empty string, for text that java.net.URL cannot parse, and for an
     * explicit port of 0 or above 65535.
     */
    private boolean isValidUrl(String urlStr) {
        if(TextUtils.isEmpty(urlStr)) {
            SFLogN.error2("SFMobileSecuritySDK","invalid url format", "url is empty");
            return false;
        }

        String urlLowerCase = urlStr.toLowerCase();
        try {
            URL url = new URL(urlLowerCase);
            int port = url.getPort();
            // getPort returns -1 when the URL has no explicit port, so such URLs pass. Example:
            // host:0 is rejected, host:443 is accepted.
            if (port == 0 || port > 65535) {
                SFLogN.error2("SFMobileSecuritySDK","invalid url port", "url: " + urlStr);
                return false;
            }
        } catch (MalformedURLException e) {
            SFLogN.error2("SFMobileSecuritySDK","invalid url format", "url: " + urlStr);
            return false;
        }

        return true;
    }

    private String normalizeUrl(String inputUrl) {
        if(!TextUtils.isEmpty(inputUrl)) {
            // 转换成小写字母
            inputUrl = inputUrl.toLowerCase();

            // 支持输入不带协议类型的地址
            if (!inputUrl.startsWith("https://")
                    && !inputUrl.startsWith("http://")) {
                inputUrl = ("https://" + inputUrl);
            }
        } else {
            inputUrl = "";
        }
        return inputUrl;
    }

    public synchronized SFAuthStatus getAuthStatus() {
        SFLogN.info("SFMobileSecuritySDK","getAuthStatus called");
        // Without an inner instance the status is AuthStatusNone.
        if(this.securitySdk == null) {
            SFLogN.warn2("SFMobileSecuritySDK","getAuthStatus called failed", "internal sdk is not initialized");
            return SFAuthStatus.AuthStatusNone;
        }
        SFAuthStatus status =  this.securitySdk.getAuthEntry().getAuthStatus();
        // An auth that succeeded but is not yet online is reported as AuthStatusNone, which
        // matches success being announced only on online success.
        if (status == SFAuthStatus.AuthStatusAuthOk) {
            SFOnlineState onlineState = this.securitySdk.getOnlineEntry().queryState();
            if (onlineState != SFOnlineState.ONLINE_STATE_ONLINE) {
                return SFAuthStatus.AuthStatusNone;
            }
        }
        return status;
    }

    public boolean isSdpType(){
        // Reads the current effective type, which can change after each server selection.
        return serverType!=null&&serverType==SFSDKType.SDK_TYPE_SDP;
    }

    /**
     * 获取SDK日志目录
     * @return 日志目录
     * @Note 该接口为同步调用方式
     */
    public String getSdkLogDir() {
        return SFSecuritySDK.getSDKLogDir();
    }

    /**
     * 把指定的文件和sdk自身的日志组成一个文件
     * @param debugFilePath  指定的文件
     * @return 打包结果
     */
    public String packLog(String debugFilePath){
        return SFSecuritySDK.packLog(debugFilePath);
    }

    /**
     * 获取SDK版本号
     * @return SDK版本号
     */
    public String getSdkVersion() {
        return SFSecuritySDK.getSdkVersion();
    }


    /**
     * 启用 debug log
     */
    public void enableDebugLog(boolean enable) {
        SFSecuritySDK.enableDebugLog(enable);
    }

    /**
     * 设置 SDP 配置文件
     * @param spaConfigPath spa 配置文件路径
     */
    public static void setSpaConfig(String spaConfigPath, SFSetSpaConfigListener listener) {
        SFLogN.info("SFMobileSecuritySDK","setSpaConfig called");
        SFSecuritySDK.setSpaConfig(spaConfigPath,listener);
    }

    /**
     * 获取Android 11分区存储下是否需要转换data目录
     * @param context 应用上下文
     * @return 是否需要转换data目录， true: 需要 false: 不需要
     * @note 同步调用方式
     */
    public synchronized boolean needConvertAndroid11Data(Context context) {
        // Null context is rejected with IllegalArgumentException before the crypto files manager
        // is queried.
        if(context == null) {
            throw new IllegalArgumentException("context参数不能为空！");
        }
        return CryptoFilesManager.getInstance().isNeedConversionDataOnAndroid11(context);
    }

    /**
     * 处理Android 11分区存储移动data目录的问题
     * @param context 应用上下文
     * @note 该接口为同步接口调用方式
     */
    public synchronized void migrateAndroid11Data(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("context参数不能为空！");
        }

        // 等待迁移完成，失败则退出进程
        if (!CryptoFilesManager.getInstance().waitingMigratingIfNeed(false)) {
            SFLogN.info("SFMobileSecuritySDK", "migrating android 11 data error!");
            System.exit(0);
        }

        // Conversion and migration run only after the wait above has succeeded.
        CryptoFilesManager.getInstance().doConVersionDataAndMigrate(context);
    }

    /**
     * 判断设备是否设置了安全锁屏
     * @param context 上下文
     * @return 是否设置了安全锁屏
     */
    public boolean isKeyguardSecure(Context context) {
        if(context == null) {
            throw new IllegalArgumentException("context参数不能为空！");
        }
        // Throws IllegalArgumentException for a null context; otherwise asks the system
        // KeyguardManager.
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure();
    }

    /**
     * 调用 初始化 接口，必须调用，且只能调用一次
     * 设置服务器类型[VPN或SDP]，并指定功能类型
     *
     * @param appContext Application类型的Context上下文
     *
     * @param sdkMode  SDK功能模式,参见 SFSDKMode 的定义
     *
     * @param sdkFlags SDK功能标志, 参见 SFSDKFlags 的定义
     *
     * @param extras   SDK 拓展类型, 参见 SFSDKExtras 的定义
     *
     */
    public synchronized void initSdk(Context appContext, SFSDKMode sdkMode, int sdkFlags, Map<SFSDKExtras, String> extras) {
        Log.i("SFMobileSecuritySDK", "initSDK called");
        // A second call is ignored with a warning; initialization takes effect only once for the
        // process-wide singleton.
        if(this.initialized) {
            SFLogN.warn2("SFMobileSecuritySDK","initialization SDK ignored", "You have initialized this object and cannot be initialized twice");
            return;
        }

        // 获取Application类型的Context
        if(appContext.getApplicationContext() == null) {
            this.appContext = appContext;
        } else {
            this.appContext = appContext.getApplicationContext();
        }
        // 判断是不是主进程，如果不是则标识SDK以多进程模式运行
        if(GarsadexProcessUtils.isMainProcess(this.appContext)) {
            SFLogN.info("SFMobileSecuritySDK","is main process");
            // 主进程标志位
            sdkFlags |= 0x400;
        } else {
            // 以非主进程方式初始化
            sdkFlags |= 0x1000;
        }
        this.sdkMode = sdkMode;
        this.sdkFlags = sdkFlags;
        this.extras = extras;

        // The static SDK load runs with the final flags before any inner instance is created.
        SFSecuritySDK.loadSDK(appContext, sdkMode, sdkFlags, extras);

        // The rand-code helper is set up here, so events handled before initSdk skip rand-code
        // handling.
        randCodeHelper = RandCodeManager.getInstance();
        randCodeHelper.init(appContext);

        this.inputSdkType = resolveServerType(sdkFlags);
        this.serverType = this.inputSdkType;

        SFSDKType lastServerType = SFServerSelector.getLastServerType();

        // 获取SDK上次使用的ServerType
        if (this.inputSdkType == SFSDKType.SDK_TYPE_UNKNOWN) {
            // 若未设置，则以最近一次登录的为准；若最近没有登录过，则默认取SDP类型
            this.serverType =  (lastServerType == SFSDKType.SDK_TYPE_UNKNOWN)
                            ? SFSDKType.SDK_TYPE_SDP : lastServerType;
        } else {
            // 如果传入正确的SDK类型则设置的SDK类型为整个应用的最新的SDK类型
            SFServerSelector.setLastServerType(inputSdkType);
        }

        // The inner SDK is built up front for the chosen type; a later server selection rebuilds
        // it only when the selected type differs.
        if(this.serverType != SFSDKType.SDK_TYPE_UNKNOWN) {
            initSecuritySdk(lastServerType, this.serverType);
        }
        SFLogN.info("SFMobileSecuritySDK","initSDK suc, sdkVersion: " + getSdkVersion());

        // mark the inited flag at end
        this.initialized = true;
    }

    /**
     * 启动自动拉起
     * @return 是否成功
     */
    public synchronized boolean startAutoTicket() {
        SFLogN.info("SFMobileSecuritySDK","startAutoTicket called");
        // Needs an inner instance; returns false without one.
        if(this.securitySdk == null) {
            SFLogN.warn2("SFMobileSecuritySDK","startAutoTicket called failed", "internal sdk is not initialized");
            return false;
        }
        return this.securitySdk.startAutoTicket();
    }

    /**
     * 检测设备环境
     * @return 返回环境是否安全
     */
    public boolean checkEnvironment() {
        // True when EnvironmentChecker reports the environment as safe.
        return EnvironmentChecker.getInstance().isEnvironmentSafe();
    }

    /**
     * 检测当前设备是否为模拟器
     * @return 环境不安全时返回true
     */
    public boolean isRunOnEmulator() {
        // Plain negation of checkEnvironment, so any unsafe environment result counts as an
        // emulator here.
        return !checkEnvironment();
    }

    /**
     * The image rand-code dialog serves SDP servers only.
     */
    public boolean isRandSdkEnabled() {
        // Follows the current server type, so the answer can change after a server selection.
        return isSdpType();
    }

    /**
     * 执行设备安全检测
     * @param context 上下文
     */
    public synchronized void runDeviceCheck(Context context) {
        // Throws for a null context; otherwise starts a DeviceCheckTask and returns without
        // waiting for it.
        if(context == null) {
            throw new IllegalArgumentException("context参数不能为空！");
        }
        new DeviceCheckTask(context).start();
    }

    /**
     * 检测当前设备是否安全
     * @return 返回当前设备是否安全
     */
    public boolean checkDeviceSafe() {
        // Delegates to DeviceSafetyChecker; no state of this manager is involved.
        return DeviceSafetyChecker.isDeviceSafe();
    }

    /**
     * 设置网络白名单；
     * @param roureList 网络白名单路由列表
     * @return true: 成功 false: 失败
     */
    public synchronized boolean setNetworkWhitelist(String roureList) {
        SFLogN.info("SFMobileSecuritySDK","setNetworkWhitelist called");
        // The value is cached first so a later rebuild of the inner SDK can replay it. Without an
        // instance the call returns true, since only the cached value changes.
        this.networkWhitelist = roureList;
        if(this.securitySdk != null) {
            return this.securitySdk.setNetworkWhitelist(roureList);
        }

        return true;
    }

    /**
     * 证书认证
     * @param url      接入地址 (必填参数，否则会返回错误错误码2007，错误信息"接入地址格式有误")
     * @param certPath 证书路径
     * @param certPwd  证书密码
     */
    public void loginWithCertificate(String url, String certPath, String certPwd) {
        // Packs the certificate path and password under the SFConstants keys and starts a
        // password-less primary auth by type.
        Map<String, String> authParams = new HashMap<>();
        authParams.put(SFConstants.AUTH_KEY_CERT_PATH, certPath);
        authParams.put(SFConstants.AUTH_KEY_CERT_PASSWORD, certPwd);

        startPrimaryAuth(url, SFAuthType.AUTH_TYPE_CERTIFICATE, authParams, SFAuthMode.LoginAuth);
    }

    /**
     * 忘记密码一次认证
     * @param url     接入地址 (必填参数，否则会返回错误错误码2007，错误信息"接入地址格式有误")
     */
    public void startForgetPwdAuth(String url) {
        // An empty parameter map is passed; this flow needs only the URL, the type and the
        // ForgetPwdAuth mode.
        Map<String, String> authParams = new HashMap<>();

        startPrimaryAuth(url, SFAuthType.AUTH_TYPE_FORGET_PWD_PRE, authParams, SFAuthMode.ForgetPwdAuth);
    }

    /**
     * 动态密码认证
     * @param url         接入地址 (必填参数，否则会返回错误错误码2007，错误信息"接入地址格式有误")
     * @param phoneNumber 手机号
     */
    public void loginWithSms(String url, String phoneNumber) {
        // Starts the pre-step of SMS login with the phone number only; the code is later supplied
        // through doSecondaryAuth.
        Map<String, String> authParams = new HashMap<>();
        authParams.put(SFConstants.AUTH_KEY_PRIMARYSMS_PHONE, phoneNumber);
        startPrimaryAuth(url, SFAuthType.AUTH_TYPE_PRIMARY_SMS_PRE, authParams, SFAuthMode.PrimarySmsAuth);
    }

    /**
     * 钉钉认证
     * @param url          接入地址 (必填参数，否则会返回错误错误码2007，错误信息"接入地址格式有误")
     */
    public void loginWithDingTalk(String url, Map<String, String> authParams) {
        // The caller's map is passed as it is and addressed by auth path rather than by auth type.
        startPrimaryAuth(url, SFConstants.AUTH_PATH_DINGTALK, authParams, SFAuthMode.LoginAuth);
    }

    /**
     * 按认证路径发起主认证
     */
    private synchronized void startPrimaryAuth(String url, String authPath, Map<String, String> authParams, SFAuthMode authMode) {
        // Every primary auth goes through here or the type overload. The URL is normalized,
        // checked, stored together with the auth target, and then the flow continues at the first
        // stage that is still needed.
        String inputUrl = normalizeUrl(url);
        if(!isValidUrl(inputUrl)) {
            SFLogN.error2("SFMobileSecuritySDK","startPrimaryAuth failed", "invalid url");
            // An invalid URL is reported as AUTH_ERROR_ADDRESS_FORMAT through dispatchAuthFailed,
            // which also clears the persisted server and line.
            dispatchAuthFailed(new SFBaseMessage(SFAuthErrorCode.AUTH_ERROR_ADDRESS_FORMAT.intValue(), "接入地址格式有误", ""));
            return;
        }

        SFLogN.info("SFMobileSecuritySDK","startPrimaryAuth called, path:" + authPath);
        // Fields are stored before any stage starts because the asynchronous callbacks later call
        // startAuth, which reads them.
        this.inputUrl = inputUrl;
        this.authPath = authPath;
        this.authParams = authParams;
        this.authMode = authMode;
        this.usingAuthType = false;

        // Server selection takes precedence. When it is skipped, the line check below uses the
        // normalized caller URL directly.
        if(shouldSelectServer()) {
            SFLogN.info("SFMobileSecuritySDK","startSelectServer now");
            startSelectServer(inputUrl);
            return;
        }
        if(shouldSelectLine(inputUrl)) {
            SFLogN.info("SFMobileSecuritySDK","startSelectLine now");
            startSelectLine(inputUrl);
            return;
        }
        startAuth();
    }

    /**
     * 按认证类型发起主认证
     */
    private synchronized void startPrimaryAuth(String url, SFAuthType authType, Map<String, String> authParams, SFAuthMode authMode) {
        // Same stage order as the path overload; usingAuthType is set to true so startAuth sends
        // authType.
        String inputUrl = normalizeUrl(url);
        if(!isValidUrl(inputUrl)) {
            SFLogN.error2("SFMobileSecuritySDK","startPrimaryAuth failed", "invalid url");
            dispatchAuthFailed(new SFBaseMessage(SFAuthErrorCode.AUTH_ERROR_ADDRESS_FORMAT.intValue(), "接入地址格式有误", ""));
            return;
        }

        SFLogN.info("SFMobileSecuritySDK","startPrimaryAuth called, authType:" + authType);
        this.inputUrl = inputUrl;
        this.authType = authType;
        this.authParams = authParams;
        this.authMode = authMode;
        this.usingAuthType = true;

        if(shouldSelectServer()) {
            SFLogN.info("SFMobileSecuritySDK","startSelectServer now");
            startSelectServer(inputUrl);
            return;
        }
        if(shouldSelectLine(inputUrl)) {
            SFLogN.info("SFMobileSecuritySDK","startSelectLine now");
            startSelectLine(inputUrl);
            return;
        }
        startAuth();
    }

    /**
     * 生物识别认证
     * @param url      接入地址 (必填参数，否则会返回错误错误码2007，错误信息"接入地址格式有误")
     * @param authPath  认证路径
     * @param userContentData 用户提供的生物特征数据
     */
    public void loginWithUserContent(String url, String authPath, String userContentData) {
        // A null biometric payload is replaced with an empty string before the path-based auth
        // starts.
        Map<String, String> authParams = new HashMap<>();
        authParams.put(SFConstants.AUTH_KEY_USER_CONTENT_DATA,
                (userContentData == null) ? "" : userContentData);
        startPrimaryAuth(url, authPath, authParams, SFAuthMode.LoginAuth);
    }

    /**
     * 口令认证接口
     * @param url      接入地址 (必填参数，否则会返回错误错误码2007，错误信息"接入地址格式有误")
     * @param userName 用户名
     * @param passWord 密码
     */
    public void loginWithPassword(String url, String userName, String passWord) {
        // Username and password go into the map under the SFConstants keys for a type-based
        // password auth.
        Map<String, String> authParams = new HashMap<>();
        authParams.put(SFConstants.AUTH_KEY_USERNAME, userName);
        authParams.put(SFConstants.AUTH_KEY_PASSWORD, passWord);
        startPrimaryAuth(url, SFAuthType.AUTH_TYPE_PASSWORD, authParams, SFAuthMode.LoginAuth);
    }

    /**
     * 注册登出事件监听器
     * @param listener 监听器对象
     */
    public synchronized void registerLogoutListener(SFLogoutListener listener) {
        // Null listeners are ignored with a warning; because the set ignores duplicates, one
        // registration is enough.
        if(listener == null) {
            SFLogN.warn2("SFMobileSecuritySDK","listener is null", "");
            return;
        }

        SFLogN.info("SFMobileSecuritySDK","registerLogoutListener called, litener " + listener);
        this.logoutListeners.add(listener);
    }

    /**
     * 反注册登出事件监听器
     * @param listener 监听器对象
     */
    public synchronized void unregisterLogoutListener(SFLogoutListener listener) {
        // Removing a listener that was never registered has no effect.
        if(listener == null) {
            SFLogN.warn2("SFMobileSecuritySDK","listener is null", "");
            return;
        }

        SFLogN.info("SFMobileSecuritySDK","unregisterLogoutListener called, litener " + listener);
        this.logoutListeners.remove(listener);
    }

    /**
     * 清楚所有登出事件监听器
     */
    public synchronized void clearLogoutListeners() {
        SFLogN.info("SFMobileSecuritySDK","clearLogoutListeners called");
        // After this, logout events are only logged until a listener is registered again.
        this.logoutListeners.clear();
    }

    /**
     * 获取白名单app列表
     * @return 获取当前的app白名单列表数组
     */
    public synchronized String[] getWhiteAppList() {
        // Returns the cached array as stored by setWhiteAppList; it is null until set.
        SFLogN.info("SFMobileSecuritySDK","getWhiteAppList called");
        return this.whiteAppList;
    }

    /**
     * 获取白名单签名列表
     * @return 获取当前的签名白名单数组
     */
    public synchronized String[] getWhiteSignatureList() {
        // Returns the cached signature array, or null if never set.
        SFLogN.info("SFMobileSecuritySDK","getWhiteSignatureList called");
        return this.whiteSignatureList;
    }

    /**
     * 设置白名单的 App 列表、签名列表
     * @param whiteAppList 白名单App列表
     * @param whiteSignatureList 白名单签名列表
     */
    public synchronized void setWhiteAppList(String[] whiteAppList, String[] whiteSignatureList) {
        SFLogN.info("SFMobileSecuritySDK","setWhiteAppList called");
        // Both arrays are cached for replay on rebuild and pushed to the current instance when one
        // exists.
        this.whiteAppList = whiteAppList;
        this.whiteSignatureList = whiteSignatureList;

        if(this.securitySdk != null) {
            this.securitySdk.setWhiteAppList(this.whiteAppList, this.whiteSignatureList);
        }
    }

    /**
     * 上报SDK参数
     * @param key {@link SFSDKOptions}
     * @param value 参数值
     */
    public synchronized void setOption(SFSDKOptions key, String value) {
        // Later values overwrite earlier ones for the same key; the inner instance receives the
        // value at once if present, otherwise on its creation.
        this.sdkOptions.put(key, value);

        if(this.securitySdk != null) {
            this.securitySdk.setOption(key, value);
        }
    }

    /**
     * 获取SDP配置的option参数
     * @param key {@link SFSDKOptions}
     * @return 参数值
     */
    public synchronized String getOption(SFSDKOptions key) {
        // Reads the local cache, so it works before any inner instance exists and returns null for
        // keys never set.
        return this.sdkOptions.get(key);
    }

    /**
     * 设置认证结果监听器
     * @param listener 监听器对象
     */
    public synchronized void setAuthResultListener(SFAuthResultListener listener) {
        SFLogN.info("SFMobileSecuritySDK","setAuthResultListener called");
        if(listener == null)
            SFLogN.info("SFMobileSecuritySDK", "setAuthResultListener listener is null");
        else
            SFLogN.info("SFMobileSecuritySDK", "setAuthResultListener listener is not null");
        // The rand-code helper gets the same listener, but only after initSdk has created it.
        if(null != randCodeHelper)
            randCodeHelper.setAuthResultListener(listener);
        this.authResultListener = listener;
    }

    /**
     * 设置资源启动监听器
     * @param listener 监听器对象
     */
    public synchronized void setAppLaunchListener(SFLaunchEntry.SFAppLaunchListener listener) {
        SFLogN.info("SFMobileSecuritySDK","setAppLaunchListener called");
        // Null is accepted and stored; later launch events are then dropped by the adapter.
        if(listener == null) {
            SFLogN.warn2("SFMobileSecuritySDK","setAppLaunchListener is null", "");
        }
        this.appLaunchListener = listener;
    }

    /**
     * 设置隧道状态监听器
     * @param listener 监听器对象
     */
    public synchronized void setTunnelStatusListener(SFTunnelStatusListener listener) {
        SFLogN.info("SFMobileSecuritySDK","setTunnelStatusListener called");
        // Null is accepted; the tunnel adapters then only log the events they receive.
        if(listener == null) {
            SFLogN.warn2("SFMobileSecuritySDK","setTunnelStatusListener is null", "");
        }
        this.tunnelStatusListener = listener;
    }

    /**
     * 认证二次信息（包括两步骤中的第二次认证）
     * @param nextAuthType 下步验证类型
     * @param params   下次认证需要的参数信息
     */

    public synchronized void doSecondaryAuth(SFAuthType nextAuthType, Map<String, String> params) {
        SFLogN.info("SFMobileSecuritySDK","doSecondaryAuth called");
        // Requires an inner instance; without one the request is dropped and no listener is
        // notified.
        if(this.securitySdk == null) {
            SFLogN.warn2("SFMobileSecuritySDK","doSecondaryAuth called failed", "internal sdk is not initialized");
            return;
        }
        SFLogN.info("SFMobileSecuritySDK", "doSecondaryAuth,authType: " + nextAuthType);
        this.securitySdk.getAuthEntry().doSecondaryAuth(nextAuthType, params);
    }

    /**
     * 主动取消认证流程
     */
    public synchronized void cancelAuth() {
        SFLogN.info("SFMobileSecuritySDK","cancelAuth called");
        // Stops any pending server selection, then the line selection and the inner SDK's current
        // work. Cached fields such as lineUrl stay as they are.
        cancelServerSelector();

        if(this.securitySdk != null) {
            this.securitySdk.getLineEntry().cancel();
            this.securitySdk.cancel();
        }
    }

    /**
     * 重新获取短信验证码
     * @param listener 您实现 SDK 提供的 SFRegetSmsListener 监听器来接收结果
     */
    public void regetSmsCode(SFRegetSmsListener listener) {
        // Without an inner instance the call returns and the listener is never invoked.
        if (this.securitySdk == null) {
            SFLogN.warn2("SFMobileSecuritySDK", "regetSmsCode called failed", "internal sdk is not initialized");
            return;
        }
        securitySdk.getAuthEntry().reGetSmsCode(listener);
    }

    public void regetRandCode(SFRegetRandCodeListener listener) {
        // Same behaviour as regetSmsCode: no inner instance means no call to the listener.
        if (this.securitySdk == null) {
            SFLogN.warn2("SFMobileSecuritySDK", "regetRandCode called failed", "internal sdk is not initialized");
            return;
        }
        securitySdk.getAuthEntry().reGetRandCode(listener);
    }

    /**
     * 主动调用该函数退出当前的设备认证关系
     */
    public synchronized void logout() {
        SFLogN.info("SFMobileSecuritySDK","logout called");
        // Without an inner instance nothing happens; otherwise the result arrives through the
        // logout adapter to the registered listeners.
        if(this.securitySdk != null) {
            this.securitySdk.logout();
        }
    }

}
