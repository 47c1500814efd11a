/*
 * Routes launch requests between a host app and its sub apps. Each launch, push and authorization
 * method looks up the current SFSecuritySDK from the SFSecuritySDKFactory singleton at call time.
 * If that SDK is null, the method logs a warning and returns false; otherwise it hands the
 * arguments to that SDK's SFLaunchEntry. Only listener registration goes through the
 * SecuritySdkManager held here, so a listener can be set while the factory has no SDK, but every
 * launch call fails until it has one.
 */
package com.garsadex.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garsadex.sdk.base.SFLaunchReason;
import com.garsadex.sdk.entry.SFLaunchEntry;
import com.garsadex.sdk.entry.SFLaunchInfo;
import com.garsadex.sdk.utils.SFLogN;

/**
 * <pre>
 *     desc   : 启动构造，主要处理Sdk与其他产品应用间的跳转
 * </pre>
 */
public final class SFLaunch {

    /**
     * Log tag passed to every warn2 call in this class, each of which records why a call returned
     * false.
     */
    private static final String TAG = "SFAppLaunch";

    /**
     * Used only by setAppLaunchListener; the launch methods ignore it and read the factory
     * instead.
     */
    private final SecuritySdkManager mSecuritySdkManager;

    public SFLaunch(SecuritySdkManager securitySdkManager) {
        mSecuritySdkManager = securitySdkManager;
    }

    /**
     * 校验待启动的应用是否被有效授权
     *
     * @param info app data
     * @return true 验证成功 false 验证失败
     */
    public boolean checkAppAuthorized(SFLaunchInfo info) {
        // Unlike the launch methods, this returns the entry's own answer, so false can mean either
        // that there is no SDK or that the check failed.
        SFSecuritySDK sfSecuritySDK = SFSecuritySDKFactory.getInstance().getSecuritySDK();
        if(null == sfSecuritySDK){
            SFLogN.warn2(TAG, "checkAppAuthorized failed","SFSecuritySDK not inited");
            return  false;
        }
        SFLaunchEntry launchEntry = sfSecuritySDK.getLaunchEntry();
        return launchEntry.checkAppAuthorized(info);
    }

    /**
     * 从子应用跳转回主应用，可以携带Bundle数据
     *
     * @param context      上下文
     * @param packageName  包名
     * @param startReason  启动原因
     * @param bundleParams bundle参数
     * @return 是否成功
     */
    public boolean launchHostApp(Context context, String packageName, SFLaunchReason startReason,
                                 Bundle bundleParams) {

        SFSecuritySDK sfSecuritySDK = SFSecuritySDKFactory.getInstance().getSecuritySDK();
        if(null == sfSecuritySDK){
            SFLogN.warn2(TAG, "launchHostApp failed","SFSecuritySDK not inited");
            return  false;
        }
        SFLaunchEntry launchEntry = sfSecuritySDK.getLaunchEntry();
        // The entry call's outcome is not read, so true only means the SDK existed and the request
        // was handed on; packageName and bundleParams are passed without checks.
        launchEntry.launchHostApp(context, packageName, startReason,
                bundleParams);
        return true;

    }

    /**
     * 启动对应子应用
     *
     * @param context      上下文
     * @param info app data
     * @return 是否成功
     */
    public boolean launchSubApp(Context context, SFLaunchInfo info) {
        SFSecuritySDK sfSecuritySDK = SFSecuritySDKFactory.getInstance().getSecuritySDK();
        if(null == sfSecuritySDK){
            SFLogN.warn2(TAG, "launchSubApp failed","SFSecuritySDK not inited");
            return  false;
        }
        SFLaunchEntry launchEntry = sfSecuritySDK.getLaunchEntry();
        launchEntry.launchSubApp(context, info);
        return true;
    }

    /**
     * 推送数据给子应用
     *
     * @param message 数据
     * @return true 推送成功 false 推送失败
     */
    public boolean pushDataToSubApp(String message) {
        // Same pattern: true means the message reached the launch entry, not that any sub app
        // received it.
        SFSecuritySDK sfSecuritySDK = SFSecuritySDKFactory.getInstance().getSecuritySDK();
        if(null == sfSecuritySDK){
            SFLogN.warn2(TAG, "pushDataToSubApp failed","SFSecuritySDK not inited");
            return  false;
        }
        SFLaunchEntry launchEntry = sfSecuritySDK.getLaunchEntry();
        launchEntry.pushDataToSubApp(message);
        return true;
    }

    /**
     * 设置对应启动事件监听
     *
     * @param appLaunchListener 启动事件监听者
     */
    public void setAppLaunchListener(SFLaunchEntry.SFAppLaunchListener appLaunchListener) {
        // Goes to the manager rather than the factory's SDK, and no SDK null check happens on this
        // path.
        mSecuritySdkManager.setAppLaunchListener(appLaunchListener);
    }

    /**
     * 从子应用跳转回主应用，可以携带intent数据
     *
     * @param context     上下文
     * @param intent      intent
     * @param packageName 包名
     * @param reason      启动原因
     * @return 是否成功
     */
    public boolean launchHostApp(Context context, Intent intent, String packageName, SFLaunchReason reason) {
        // Checks run in the order SDK, intent, packageName, and the first failure logs and returns
        // false before the intent is touched.
        SFSecuritySDK sfSecuritySDK = SFSecuritySDKFactory.getInstance().getSecuritySDK();
        if(null == sfSecuritySDK){
            SFLogN.warn2(TAG, "launchHostApp failed","SFSecuritySDK not inited");
            return  false;
        }
        if (null == intent) {
            SFLogN.warn2(TAG, "launchHostApp failed","intent is null");
            return  false;
        }
        if (TextUtils.isEmpty(packageName)) {
            SFLogN.warn2(TAG, "launchHostApp failed","packageName is empty");
            return  false;
        }
        // Writes packageName onto the caller's own Intent, so the caller's object is modified and
        // its resolution is limited to that package before the entry sees it.
        intent.setPackage(packageName);
        SFLaunchEntry launchEntry = sfSecuritySDK.getLaunchEntry();
        // Passes null as the final argument of the entry's five-argument launchHostApp.
        launchEntry.launchHostApp(context, packageName, reason, intent, null);
        return true;
    }

    /**
     * 启动对应子应用，可以携带bundle数据
     *
     * @param context     上下文
     * @param packageName 包名
     * @param startReason 启动原因
     * @param bundle      bundle参数
     * @return true 表示成功 false 表示失败
     */
    public boolean launchSubApp(Context context, String packageName, SFLaunchReason startReason, Bundle bundle) {
        SFSecuritySDK sfSecuritySDK = SFSecuritySDKFactory.getInstance().getSecuritySDK();
        if(null == sfSecuritySDK){
            SFLogN.warn2(TAG, "launchSubApp failed","SFSecuritySDK not inited");
            return  false;
        }
        SFLaunchEntry launchEntry = sfSecuritySDK.getLaunchEntry();
        launchEntry.launchSubApp(context, packageName, startReason, bundle);
        return true;
    }

    /**
     * 启动对应子应用，可以携带intent数据
     *
     * @param context     上下文
     * @param packageName 包名
     * @param startReason 启动原因
     * @param intent 数据
     * @return true 表示成功 false 表示失败
     */
    public boolean launchSubApp(Context context,
                             Intent intent,
                             String packageName,
                             SFLaunchReason startReason) {
        SFSecuritySDK sfSecuritySDK = SFSecuritySDKFactory.getInstance().getSecuritySDK();
        if(null == sfSecuritySDK){
            SFLogN.warn2(TAG, "launchSubApp failed","SFSecuritySDK not inited");
            return  false;
        }
        // Only the intent is checked here; packageName may be empty and is forwarded as given, and
        // this method does not set the intent's package.
        if(null == intent){
            SFLogN.warn2(TAG, "launchSubApp failed","intent is null");
            return  false;
        }
        SFLaunchEntry launchEntry = sfSecuritySDK.getLaunchEntry();
        launchEntry.launchSubApp(context, packageName, startReason, intent);
        return true;
    }
}
