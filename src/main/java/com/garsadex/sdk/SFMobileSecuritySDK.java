/*
 * Exposes the SDK's client API as a process-wide singleton that holds no state of its own. Each
 * instance method fetches SecuritySdkManager.getInstance() on every call, forwards its arguments
 * and returns the manager's result as is. Most configuration, listener, whitelist, init and logout
 * calls are synchronized on the singleton, so they run one at a time against each other. The
 * start*Auth, reget*, log, version and device-check calls are not synchronized and may overlap
 * with them. setSpaConfig is static and goes to the manager's static method without fetching an
 * instance.
 */
package com.garsadex.sdk;

import android.content.Context;

import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFLogoutListener;
import com.garsadex.sdk.base.SFRegetRandCodeListener;
import com.garsadex.sdk.base.SFRegetSmsListener;
import com.garsadex.sdk.base.SFSDKExtras;
import com.garsadex.sdk.base.SFSDKMode;
import com.garsadex.sdk.base.SFSDKOptions;
import com.garsadex.sdk.base.SFSetSpaConfigListener;
import com.garsadex.sdk.entry.SFLaunchEntry;

import java.util.Map;

/**
 * <pre>
 *     desc   : SDK对外构造的客户端接口
 * </pre>
 */
public class SFMobileSecuritySDK {

    /**
     * Private so the only instance is the one built in InstanceHolder.
     */
    private SFMobileSecuritySDK() {
    }


    /**
     * Holder idiom: the JVM creates INSTANCE once, on first access to InstanceHolder, and class
     * initialisation makes concurrent first calls see the same object.
     */
    public static SFMobileSecuritySDK getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Static and unsynchronized, so it can be called without getInstance and is not serialised
     * with the synchronized methods.
     */
    public static void setSpaConfig(String path, SFSetSpaConfigListener resultListener) {
        SecuritySdkManager.setSpaConfig(path, resultListener);
    }

    /**
     * 获取认证状态
     */
    public synchronized SFAuthStatus getAuthStatus() {
        return SecuritySdkManager.getInstance().getAuthStatus();
    }

    /**
     * 设置网络白名单
     *
     * @param whiteList 白名单
     * @return true 表示成功 false 表示失败
     */
    public synchronized boolean setNetworkWhitelist(String whiteList) {
        return SecuritySdkManager.getInstance().setNetworkWhitelist(whiteList);
    }

    /**
     * SDK启动初始化
     *
     * @param context    上下文
     * @param spaPort    spa端口
     */
    public synchronized void initSDK(Context context,
                                SFSDKMode mode,
                                 int spaPort,
                                 Map<SFSDKExtras, String> initParams
                                 ) {
        // Arguments go to initSdk unchanged; mode, spaPort and initParams are not checked here.
        SecuritySdkManager.getInstance().initSdk(context,mode, spaPort, initParams);

    }
    /**
     * 取消认证操作
     */
    public synchronized void cancelAuth() {
        SecuritySdkManager.getInstance().cancelAuth();

    }

    /**
     * 清理应用数据
     *
     * @param context 上下文
     */
    public synchronized void clearApplicationData(Context context) {
        // Forwards the given context to the manager's runDeviceCheck.
        SecuritySdkManager.getInstance().runDeviceCheck(context);
    }


    /**
     * 清理所有登出监听
     */

    public synchronized void clearLogoutListeners() {
        SecuritySdkManager.getInstance().clearLogoutListeners();
    }

    /**
     * 检测手机上是否需要数据还原
     *
     * @param context 上下文
     * @return true 表示需要还原 false 表示不需要还原
     */
    public synchronized boolean isNeedMigrateData(Context context) {
        // This check and doMigrateSandBoxData forward to separate manager calls,
        // needConvertAndroid11Data and migrateAndroid11Data; nothing here makes the migration
        // depend on this result.
        return SecuritySdkManager.getInstance().needConvertAndroid11Data(context);
    }

    /**
     * 迁移沙箱数据
     *
     * @param context 上下文
     */
    public synchronized void doMigrateSandBoxData(Context context) {
        SecuritySdkManager.getInstance().migrateAndroid11Data(context);

    }


    /**
     * 获取sdk 日志目录
     *
     * @return 日志目录
     */
    public String getSDKLogDir() {
        return SecuritySdkManager.getInstance().getSdkLogDir();
    }

    /**
     * 将SDK日志打包为日志文件
     *
     * @return String 日志文件路径
     */
    public String packLog(String path) {
        return SecuritySdkManager.getInstance().packLog(path);
    }


    /**
     * Not synchronized; the flag is passed straight to the manager.
     */
    public void enableDebugLog(boolean enable) {
        SecuritySdkManager.getInstance().enableDebugLog(enable);
    }

    /**
     * 进行二次认证
     *
     * @param sfAuthType 二次认证类型
     * @param params     二次认证所需参数
     */
    public synchronized void doSecondaryAuth(SFAuthType sfAuthType,
                                        Map<String, String> params) {
        SecuritySdkManager.getInstance().doSecondaryAuth(sfAuthType, params);

    }

    /**
     * 发送密码认证
     */
    public void startPasswordAuth(String authServer, String userName, String password) {
        // Like the other start*Auth methods, this is unsynchronized and returns nothing, so the
        // caller gets no result from the call itself.
        SecuritySdkManager.getInstance().loginWithPassword(authServer, userName, password);
    }

    /**
     * 请求使用证书的身份认证
     */
    public void startCertAuth(String authServer, String path, String password) {
        SecuritySdkManager.getInstance().loginWithCertificate(authServer, path, password);
    }


    /**
     * 发送第一因子身份认证
     */
    public void startPrimaryAuth(String authServer, String userName, String content) {
        SecuritySdkManager.getInstance().loginWithUserContent(authServer, userName, content);
    }

    /**
     * 发送第一因子修改密码
     */
    public void startPrimaryForgetPwdAuth(String userName) {
        // Takes only the user name; no server address is passed here.
        SecuritySdkManager.getInstance().startForgetPwdAuth(userName);
    }

    /**
     * 请求第三方身份认证
     *
     * @param authServer 第三方认证服务地址
     */
    public void startThirdAuth(String authServer, Map<String, String> params) {
        // Forwards authServer and params unchanged to the manager's third-party login call.
        SecuritySdkManager.getInstance().loginWithDingTalk(authServer, params);
    }


    /**
     * 重新获取短信验证码
     */
    public void regetSmsCode(SFRegetSmsListener listener) {
        SecuritySdkManager.getInstance().regetSmsCode(listener);
    }

    /**
     * 校验码过程中来回重新获取校验码
     */
    public void regetRandCode(SFRegetRandCodeListener listener) {
        SecuritySdkManager.getInstance().regetRandCode(listener);
    }

    /**
     * 注册安全服务登出监听
     *
     * @param logoutListener 登出监听者
     */
    public synchronized void registerLogoutListener(SFLogoutListener logoutListener) {
        // Registration, unregistration and clearLogoutListeners all lock this singleton, so a
        // clear cannot interleave with an add or remove made through this class.
        SecuritySdkManager.getInstance().registerLogoutListener(logoutListener);
    }

    /**
     * 注销登出监听
     *
     * @param logoutListener 登出监听者
     */
    public synchronized void unregisterLogoutListener(SFLogoutListener logoutListener) {
        SecuritySdkManager.getInstance().unregisterLogoutListener(logoutListener);
    }


    /**
     * Keeps nothing locally; the listener goes straight to the manager under this singleton's
     * lock.
     */
    public synchronized void setAppLaunchListener(SFLaunchEntry.SFAppLaunchListener sfAppLaunchListener) {
        SecuritySdkManager.getInstance().setAppLaunchListener(sfAppLaunchListener);
    }

    public synchronized void setAuthResultListener(SFAuthResultListener authStatusListener) {
        SecuritySdkManager.getInstance().setAuthResultListener(authStatusListener);
    }

    /**
     * 获取特定选项配置值
     *
     * @param option 配置选项
     * @return 配置值
     */
    public synchronized String getSDKOptions(SFSDKOptions option) {
        return SecuritySdkManager.getInstance().getOption(option);
    }

    /**
     * 设置特定选项配置值
     *
     * @param option 配置选项
     */
    public synchronized void setSDKOptions(SFSDKOptions option, String value) {
        SecuritySdkManager.getInstance().setOption(option, value);
    }

    /**
     * 请求签名及应用包名，用于设置白名单
     *
     * @return 签名及应用包名
     */
    public synchronized String[] getWhiteSignatureList() {
        return SecuritySdkManager.getInstance().getWhiteSignatureList();
    }

    /**
     * 获取白名单应用列表
     *
     * @return app相关信息
     */
    public synchronized String[] getWhiteAppList() {
        return SecuritySdkManager.getInstance().getWhiteAppList();
    }

    /**
     * 设置白名单应用及签名
     *
     * @param packageList packageList
     */
    public synchronized void setWhiteAppList(String[] packageList, String[] signatureList) {
        // Both arrays go to the manager together in one call, and no length or null check is made
        // here.
        SecuritySdkManager.getInstance().setWhiteAppList(packageList, signatureList);
    }


    /**
     * 设备安全校验，用于判断手机是否Root
     */

    public boolean isDeviceRooted() {
        // Inverts checkDeviceSafe: a manager result of false gives true here, and true gives
        // false.
        return !SecuritySdkManager.getInstance().checkDeviceSafe();
    }
    /**
     * 是否设置了密码
     *
     * @param context 上下文
     * @return boolean true 设备安全   false 设备不安全
     */

    public boolean isKeyguardSecure(Context context) {
        // Returns the manager's result directly; unlike isDeviceRooted it is not negated, so true
        // means a secure keyguard.
        return SecuritySdkManager.getInstance().isKeyguardSecure(context);
    }

    /**
     * 检测当前设备是否在模拟器上，如果在模拟器上运行届时client自行考虑是否继续运行
     */

    public boolean isRunOnEmulator() {
        return SecuritySdkManager.getInstance().isRunOnEmulator();
    }



    /**
     * 获取sdk 版本
     *
     * @return sdk 版本
     */
    public String getSdkVersion() {
        return SecuritySdkManager.getInstance().getSdkVersion();
    }

    /**
     * 是否为SDP服务器,true:sdp，false:sslvpn
     *
     * @return boolean
     */
    public synchronized boolean isSDPServer() {
        // True reports an SDP server and false an SSL VPN one, as returned by the manager's
        // isSdpType.
        return SecuritySdkManager.getInstance().isSdpType();
    }

    /**
     * 注销登出
     */
    public synchronized void logout() {
        SecuritySdkManager.getInstance().logout();
    }

    /**
     * MFA自助申请接口
     */
    public synchronized boolean startAutoTicket() {
        // Synchronized like logout, and returns the manager's boolean unchanged.
        return SecuritySdkManager.getInstance().startAutoTicket();
    }

    /**
     * Loaded only when getInstance first touches it, which defers construction of the singleton
     * until then.
     */
    private static final class InstanceHolder {
        private static final SFMobileSecuritySDK INSTANCE = new SFMobileSecuritySDK();
    }
}
