package com.garsadex.sdk.base.authdevice;

/**
 * 认证返回的设备信息（由 JSON 解析）
 */
public class AuthDeviceInfo {
}
