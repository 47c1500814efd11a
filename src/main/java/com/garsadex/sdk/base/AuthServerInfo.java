/*
 * Carries one login option offered by the server in public, mutable fields that are set once by
 * the constructor, and prints every field in toString. A null field prints as the text null.
 */
package com.garsadex.sdk.base;

/**
 * 服务器登录选项信息
 */
public class AuthServerInfo {

	public String authId;
	public String authName;
	public String authType;
	public String description;
	public long enableForgetPsw;
	public String iconPath;
	public String iconType;
	public String loginDomain;
	public String loginUrl;
	public String logoutUrl;
    public String subType;

	/**
	 * Values are assigned in parameter order, with subType last. Callers must pass all eleven
	 * values in exactly this order, because nothing validates them or checks for null.
	 */
	public AuthServerInfo(String authId, String authName, String authType,
			String description, long enableForgetPsw, String iconPath,
			String iconType, String loginDomain, String loginUrl,
			String logoutUrl,String subType) {
		super();
		this.authId = authId;
		this.authName = authName;
		this.authType = authType;
		this.description = description;
		this.enableForgetPsw = enableForgetPsw;
		this.iconPath = iconPath;
		this.iconType = iconType;
		this.loginDomain = loginDomain;
		this.loginUrl = loginUrl;
		this.logoutUrl = logoutUrl;
		this.subType=subType;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, while the long enableForgetPsw is printed
		// bare, e.g. enableForgetPsw=1.
		return "AuthServerInfo{" +
				"authId='" + authId + '\'' +
				", authName='" + authName + '\'' +
				", authType='" + authType + '\'' +
				", description='" + description + '\'' +
				", enableForgetPsw=" + enableForgetPsw +
				", iconPath='" + iconPath + '\'' +
				", iconType='" + iconType + '\'' +
				", loginDomain='" + loginDomain + '\'' +
				", loginUrl='" + loginUrl + '\'' +
				", logoutUrl='" + logoutUrl + '\'' +
				", subType='" + subType + '\'' +
				'}';
	}
}
