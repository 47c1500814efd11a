/*
 * Gives the app one shared entry point to the SDK. A single instance, created on first access
 * through a nested holder class, passes auth, logout-listener, status and version calls straight
 * to the shared SecuritySdkManager. It also hands out feature helper objects that were all built
 * around that same manager. initSDK sets up the manager and then the tunnel helper, while
 * setSpaConfig works without any instance.
 */
package com.garsadex.sdk;

import android.content.Context;

import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFLogoutListener;
import com.garsadex.sdk.base.SFSDKExtras;
import com.garsadex.sdk.base.SFSDKMode;
import com.garsadex.sdk.base.SFSetSpaConfigListener;

import java.util.Map;

public class SFUemSDK {

    private SFUemSDK() {

    }

    public static SFUemSDK getInstance() {
        return SdkHolder.INSTANCE;
    }

    /**
     * Static, so it can be called before getInstance; it delegates to SFMobileSecuritySDK rather
     * than to the manager.
     */
    public static void setSpaConfig(String config, SFSetSpaConfigListener listener) {
        SFMobileSecuritySDK.setSpaConfig(config, listener);
    }

    /**
     * Instance initializers run in declaration order, so this shared manager is assigned before
     * the helper fields below receive it in their constructors.
     */
    private final SecuritySdkManager mSecuritySdkManager = SecuritySdkManager.getInstance();
    private final SFLog mSFLog = new SFLog();
    private final SFConfig mSFConfig = new SFConfig(mSecuritySdkManager);
    private final SFAuth mSFAuth = new SFAuth(mSecuritySdkManager);
    private final SFLaunch mSFLaunch = new SFLaunch(mSecuritySdkManager);
    private final SFTunnel mSFTunnel = new SFTunnel(mSecuritySdkManager);

    public void cancelAuth() {
        mSecuritySdkManager.cancelAuth();
    }

    public void clearLogoutListeners() {
        mSecuritySdkManager.clearLogoutListeners();
    }

    public void doSecondaryAuth(SFAuthType authType, Map<String, String> authArgs) {
        mSecuritySdkManager.doSecondaryAuth(authType, authArgs);
    }

    public SFAuthStatus getAuthStatus() {
        return mSecuritySdkManager.getAuthStatus();
    }

    public SFAuth getSFAuth() {
        return mSFAuth;
    }

    public SFConfig getSFConfig() {
        return mSFConfig;
    }

    public SFLaunch getSFLaunch() {
        return mSFLaunch;
    }

    public SFLog getSFLog() {
        return mSFLog;
    }

    public SFTunnel getSFTunnel() {
        return mSFTunnel;
    }

    public String getSdkVersion() {
        return mSecuritySdkManager.getSdkVersion();
    }

    /**
     * Order matters here: the manager is initialized with the context, mode, connect type and
     * extras before the tunnel helper's own init runs.
     */
    public void initSDK(Context context, SFSDKMode sdkMode, int connectType, Map<SFSDKExtras, String> extraArgs) {
        mSecuritySdkManager.initSdk(context, sdkMode, connectType, extraArgs);
        mSFTunnel.init();
    }

    public boolean isSDPServce() {
        return mSecuritySdkManager.isSdpType();
    }

    public void logout() {
        mSecuritySdkManager.logout();
    }

    public void registerLogoutListener(SFLogoutListener listener) {
        mSecuritySdkManager.registerLogoutListener(listener);
    }

    public void setAuthResultListener(SFAuthResultListener listener) {
        mSecuritySdkManager.setAuthResultListener(listener);
    }

    public boolean startAutoTicket() {
        return mSecuritySdkManager.startAutoTicket();
    }

    public void startPasswordAuth(String server, String username, String password) {
        mSecuritySdkManager.loginWithPassword(server, username, password);
    }

    public void startPrimarySmsAuth(String server, String phoneNumber) {
        mSecuritySdkManager.loginWithSms(server, phoneNumber);
    }

    public void unregisterLogoutListener(SFLogoutListener listener) {
        mSecuritySdkManager.unregisterLogoutListener(listener);
    }

    // Lazily initialized singleton holder
    private static final class SdkHolder {
        /**
         * The JVM initializes this holder class once, on the first getInstance call, so every
         * caller gets the same instance without explicit locking.
         */
        private static final SFUemSDK INSTANCE = new SFUemSDK();
    }
}
