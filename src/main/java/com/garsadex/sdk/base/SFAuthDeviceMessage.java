/*
 * Wraps an authentication reply. The status fields go to the base message, and a non-empty JSON
 * data string is parsed with Gson into an AuthDeviceInfo, which callers read or replace through
 * the getter and setter.
 */
package com.garsadex.sdk.base;

import android.text.TextUtils;

import com.garsadex.sdk.base.authdevice.AuthDeviceInfo;
import com.garsadex.sdk.utils.SFLogN;

import com.google.gson.Gson;

/**
 * 认证返回的设备信息消息
 */
public class SFAuthDeviceMessage extends SFBaseMessage {

	private static final String TAG = "SFAuthDeviceMessage";
	private AuthDeviceInfo authDeviceInfo;

	public SFAuthDeviceMessage(String data, int errorCode, long authNextType, String validTime, String message) {
		super(authNextType, errorCode, validTime, message);
		// On null or empty data the constructor logs and returns early, leaving authDeviceInfo
		// null, which is what the getter then returns.
		if (TextUtils.isEmpty(data)) {
			SFLogN.error2(TAG,"SFAuthDeviceMessage construct failed","params data is empty");
			return;
		}
		// Malformed JSON makes Gson throw from the constructor.
		SFLogN.info(TAG,"SFAuthDeviceMessage construct data:" + data);
		// 将 JSON 数据解析为设备信息
		authDeviceInfo = new Gson().fromJson(data, AuthDeviceInfo.class);
	}

	/**
	 *
	 * 获取认证返回的设备信息
	 *
	 * @return 认证返回的设备信息，数据为空时返回null
	 *
	 */

	public AuthDeviceInfo getAuthDeviceInfo()
	{
		return authDeviceInfo;
	}

	public void setAuthDeviceInfo(AuthDeviceInfo authDeviceInfo) {
		this.authDeviceInfo = authDeviceInfo;
	}

}
