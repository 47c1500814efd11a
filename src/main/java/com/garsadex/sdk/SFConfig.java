package com.garsadex.sdk;

import android.content.Context;

import com.garsadex.sdk.base.SFSDKOptions;

/**
 * <pre>
 *     desc   : SDK 配置
 * </pre>
 */
public final class SFConfig {
    private final SecuritySdkManager mSecuritySdkManager;

    /**
     * Methods here forward to this instance rather than to the singleton.
     */
    public SFConfig(SecuritySdkManager securitySdkManager) {
        mSecuritySdkManager = securitySdkManager;
    }


    /**
     * 获取特定选项配置值
     *
     * @param option 配置选项
     * @return 配置值
     */
    public synchronized String getOptions(SFSDKOptions option) {
        // synchronized locks only this wrapper, so getOptions and setOptions exclude each other
        // but not option calls made through other wrappers.
        return mSecuritySdkManager.getOption(option);
    }

    /**
     * 设备安全校验，用于判断手机是否Root
     */

    public boolean isDeviceRooted() {
        return !mSecuritySdkManager.checkDeviceSafe();
    }

    /**
     * 是否设置了密码
     *
     * @param context 上下文
     * @return boolean true 设备安全   false 设备不安全
     */

    public boolean isKeyguardSecure(Context context) {
        return mSecuritySdkManager.isKeyguardSecure(context);

    }

    /**
     * 检测当前设备是否在模拟器上，如果在模拟器上运行届时client自行考虑是否继续运行
     */
    public boolean isRunOnEmulator() {
        return mSecuritySdkManager.isRunOnEmulator();
    }

    /**
     * 设置特定选项配置值
     */

    public synchronized void setOptions(SFSDKOptions option, String value) {
        mSecuritySdkManager.setOption(option, value);
    }
}
