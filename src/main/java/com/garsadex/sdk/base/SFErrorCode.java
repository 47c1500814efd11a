package com.garsadex.sdk.base;

/**
 * Tunnel错误类型
 */

public enum SFErrorCode {

	//-------------------- ----- ----- begin  系统错误项------------------------------
	SF_ERROR_CODE_NONE(1000), // 无错误
	/**
	 * 1000 means no error, not 0. Up to 3004, and at 3007 and 3008, numbers present in both enums
	 * match SFAuthErrorCode. 3005 and 3006 mean different things in each, so never convert by int.
	 */
	SF_ERROR_SERVER_BUSY(1001), // 服务器忙
	SF_ERROR_TIME_DENY(1002), // 授权未允许系统登陆的时段
	SF_ERROR_AUTH_TYPE_DISABLE(1003), // 系统设置中未启用相应的认证方式
	SF_ERROR_NOT_SAME_USER(1004), // 多重认证用户不一致
	SF_ERROR_AUTH_COMBINATION_INVALID(1005), // 认证组合无效
	SF_ERROR_LICENSED_USER_LIMIT(1006), // 系统用户配额已达到最大值
	SF_ERROR_GROUP_USER_LIMIT(1007), // 组用户配额已达到最大值
	SF_ERROR_ACCOUNT_LOCKED(1008), // 账户被锁定
	SF_ERROR_IP_LOCKED(1009), // 登录IP被锁定
	SF_ERROR_IP_NEED_WORD_VERIFICATION(1010), // 登录IP需要图文验证
	SF_ERROR_PASSWOR_INVALID(1101), // 密码无效
	SF_ERROR_USER_EXPIRE(1102), // 用户已过期
	SF_ERROR_USER_DISABLE(1103), // 该用户已被停用
	SF_ERROR_USER_TIMEOUT(1104), // 用户有效时段已过
	SF_ERROR_CHARACTERS_INCORRECT(1105), // 字符串验证错误
	SF_ERROR_USER_NEED_WORD_VERIFICATION(1106), // 用户需要图文验证

	//数字证书错误
	SF_ERROR_CERTIFICATE_INVALID(1201), // 无效证书
	SF_ERROR_CERTIFICATE_AUTH_DISABLE(1202), // 数字证书用户认证方式被停用
	SF_ERROR_CERTIFICATE_REVOKED(1203), // 证书已吊销
	SF_ERROR_CERTIFICATE_CODE_ERR(1204), // 证书编码错误
	SF_ERROR_CERTIFICATE_SIGN_INVALID(1205), // 签名无效
	SF_ERROR_CERTIFICATE_NOT_EFFECT(1206), // 证书还未生效
	SF_ERROR_CERTIFICATE_EXPIRE(1207), // 证书已失效
	//单点登录认证错误
	SF_ERROR_TICKET_MOBID_INVALID(1301), //
	SF_ERROR_TICKET_CODEID_INVALID(1302), //
	SF_ERROR_TICKET_PASS_CLOSE(1303), // 用户未启用单点登录服务
	SF_ERROR_TICKET_UNKOWN(1304), // 单点登录票据未知错误
	//短信认证错误
	SF_ERROR_SEND_SMS_MESSAGE(1401), // 发送短信失败
	SF_ERROR_SMS_PASSWORD_INVALID(1402), // 短信密码不正确
	SF_ERROR_NOT_SET_PHONE_NUMBER(1403), // 用户手机号码未设置
	SF_ERROR_PHONE_NUMBER_INCORRECT(1404), // 用户手机号码校验不一致
	//EMM错误
	SF_ERROR_EMM_NOT_AUTHORZATION(1501), // 设备未授权
	SF_ERROR_EMM_DEVICE_LIMIT(1502), // 设备注册超过数量
	SF_ERROR_EMM_DEVICE_FROZEN(1503), // 设备被冻结
	SF_ERROR_EMM_FAILED(1504), // 设备认证失败
	// HID校验错误
	SF_ERROR_HID_VERIFY_FAILED(1601), // HID校验失败
	SF_ERROR_HID_EXIST_NOTPASSED(1602), // HID存在,此用户未被审核
	SF_ERROR_HID_INVALID(1603), // HID无效
	SF_ERROR_HID_LIMIT(1604), // 超过可注册HID限制
	SF_ERROR_HID_UPDATE_FAILED(1605), // 更新已经注册用户数据失败
	SF_ERROR_HID_GROUP_LIMIT(1606), // 不在允许的组注册内
	SF_ERROR_HID_SN_LIMIT(1607), // HID注册更换设备达到最大更换限制
	SF_ERROR_HID_FAILED(1608), // HID验证与注册HID不一致
	SF_ERROR_HID_SUBMIT_FAILED(1609), // HID数据提交失败

	// OTP错误
	// 无外部服务器
	SF_ERROR_NO_EXTERNAL_SERVER(1701), //
	// 动态密码错误
	SF_ERROR_TOKEN_PASSWORD_INCORRECT(1702), //
	// OTP 验证失败
	SF_ERROR_CHALLENGE_FAILED(1703), //
	// 等待超时
	SF_ERROR_CHALLENGE_TIMEOUT(1704), //

	// Tunnel Client-> Tunnel Server 内部错误
	// 无法连接VPN服务器
	SF_ERROR_CONNECT_VPN_FAILED(2001), //
	// URL 非法
	SF_ERROR_URL_INVALID(2002), //
	// 域名解析失败
	SF_ERROR_DOMAN_RESOLVE_FAILED(2003), //
	// 检测当前环境被破解
	SF_ERROR_CRACKED_PHONE(2004), //
	// 选路失败
	SF_ERROR_SELECT_LINE_FAILED(2005), //
	// 当前网络无效
	SF_ERROR_NET_INVALID(2006), //
	// 设置的域名或IP格式不对
	SF_ERROR_ADDRESS_FORMAT(2007), //
	// 连接超时
	SF_ERROR_CONN_TIMEOUT(2008), //

	// 其他授权错误
	// 认证参数为空
	SF_ERROR_AUTH_PARAM_EMPTY(2101), //
	// 认证类型非法
	SF_ERROR_AUTH_TYPE_INVALID(2102), //
	// 没有对应的证书
	SF_ERROR_CERTIFICATE_NOT_EXIST(2103), //
	// 非预期的数字证书类型
	SF_ERROR_CERTIFICATE_TYPE_ERROR(2104), //
	// 单点登录认证类型已被停用
	SF_ERROR_TICKET_AUTH_DISABLE(2105), //
	// 创建请求失败
	SF_ERROR_BUILD_REQUEST(2106), //
	// 会话无效
	SF_ERROR_SESSION_INVALID(2107), //
	// 不支持的认证类型
	SF_ERROR_AUTH_TYPE_UNSPPORT(2108), //
	// 认证状态错误
	SF_ERROR_STATUS_ERROR(2109), //
	// 获取HID失败
	SF_ERROR_HID_GET_ERROR(2110), //
	// 初始化认证类出错
	SF_ERROR_AUTH_INIT_ERROR(2111), //

	// 启动L3VPN出错
	SF_ERROR_START_L3VPN_FAILED(2201), //

	// 修改密码返回消息
	// 修改密码超时
	SF_ERROR_CHPWD_TIMEOUT(3001), //
	// 该用户无修改密码功能权限
	SF_ERROR_CHPWD_NO_PERMISSION(3002), //
	// 修改密码过程中取用户信息失败
	SF_ERROR_CHPWD_GETINFO_FAIL(3003), //
	// 密码错误
	SF_ERROR_CHPWD_WRONG_PWD(3004), //
	// 密码不符合安全策略
	SF_ERROR_CHPWD_SAFE_POLICY(3005), //
	// 修改密码失败
	SF_ERROR_CHPWD_FAILED(3006), //
	// 还未登录
	SF_ERROR_VPN_NOT_LOGIN(3007), //
	// 新旧密码一样
	SF_ERROR_NEW_PASSWORD_SAME_AS_OLD(3008), //

	// 未登录就注销
	SF_AUTH_ERROR_ALREADY_LOGOUT(3021),
	// 转发相关错误
	SF_ERROR_FORWARD_FAILED(3101), //

	// 内存相关错误
	SF_ERROR_OUT_OF_MEMORY(3201), //

	// 其他错误
	SF_ERROR_OTHER_ERROR(4001), //

	//-------------------- ----- ----- ------------------------------ end  系统错误项

	//-------------------- ----- ----- start  系统结果异常项 ------
	SF_ERROR_IP(5001),//隧道连接失败
	/**
	 * 5xxx codes are tunnel results, separate from the authentication ranges above. 5002 to 5004
	 * are unassigned here.
	 */
	SF_ERROR_IP_CONFLIC(5005), //IP冲突
	SF_ERROR_IP_SHORTAGE(5006),//IP不足
	SF_ERROR_IP_KICK(5007),//被对端踢下线
	SF_ERROR_IP_OTHER(5008),//其他错误
	SF_ERROR_IP_QUIT(5009),
	SF_ERROR_IP_RECV(5010),
	SF_ERROR_IP_RESET(5011),
	SF_ERROR_IP_RECONNECT(5012),
	//-------------------- ----- ----- end  系统结果异常项  ----------------------------

	// STMA错误值
	SF_ERROR_DEVICE_HAS_BINDED_TO_OTHER(75500312),// MDM:The device has bind by other
	SF_ERROR_BIND_DEVICE_APPLIED(75500501);// MDM:Already apply for binding

	/**
	 * The default 0 is always overwritten by the constructor, so no constant reports 0.
	 */
	private int value = 0;

	private SFErrorCode(int value) {
		this.value = value;
	}

	public int value() {
		return this.value;
	}
}
