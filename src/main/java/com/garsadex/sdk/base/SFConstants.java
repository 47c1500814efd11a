/*
 * Defines the string constants shared across the SDK: option keys for login extras, relative
 * server paths for authentication and related endpoints, request field names, state and preference
 * keys, and the string values used as enable and disable flags. Every member is a static final
 * String, so nothing here holds state. Changing a value changes the key or path that is sent or
 * stored, while renaming a constant only affects the code that refers to it.
 */
package com.garsadex.sdk.base;

/**
 * 常量类
 */
public class SFConstants {

    /**
     * ---------------------------BEGIN 登录选项----------------------------
     */

    /** 是否启用VPN自动登录 */
    public static final String EXTRA_KEY_AUTO_LOGIN_OFF = "kOptionsAutoLoginOff";
    /** AWORK 名称 */
    public static final String INTERNAL_CONF_KEY_AWORK_NAME = "aworkName";
    /** 打开跳转AppStore 开关 */
    public static final String EXTRA_CONF_ENABLE_APPSTORE = "kExtraEnableAppStore";
    /** 关闭跳转AppStore 开关 */
    public static final String EXTRA_CONF_DISENABLE_APPSTORE = "kExtraDisenableAppStore";
    /** 封装类型 */
    public static final String EXTRA_CONF_ENCAP_TYPE = "KEncapType";
    /** 登陆认证的连接超时时间 */
    public static final String EXTRA_KEY_AUTH_CONNECT_TIMEOUT = "timeOut";
    /** 登陆认证的读写超时时间 */
    public static final String EXTRA_KEY_AUTH_READ_TIMEOUT = "readTimeOut";
    /**
     * ---------------------------------END-----------------------------------
     */

    public static final String AUTH_PATH_TOKEN = "/por/login_token.csp";
    /**
     * Every path begins with a slash and has no scheme or host, so a server address must be put in
     * front of it to form a full URL.
     */
    public static final String AUTH_PATH_PASSWORD = "/por/login_psw.csp";
    public static final String AUTH_PATH_TWFID = "/por/login_sid.csp";
    public static final String AUTH_PATH_CERTIFICATE = "/por/login_cert.csp";
    public static final String AUTH_PATH_SMS1 = "/por/login_sms1.csp";
    public static final String AUTH_PATH_RADIUS = "/por/login_radius.csp";
    public static final String AUTH_PATH_TICKET = "/por/login_ticket.csp";
    /**
     * The random-code, change-password and shared-session paths sit in this list but do not use
     * the login_ prefix.
     */
    public static final String AUTH_PATH_RANDCODE = "/por/rand_code.csp";
    public static final String AUTH_PATH_RENEW_PWD = "/por/changepwd.csp";
    public static final String AUTH_PATH_SESSION = "/por/share_session.csp";
    public static final String AUTH_PATH_DINGTALK = "/por/login_dingtalk.csp";

    // 认证接口中需要的key
    // ----------------begin---------------------------
    public static final String AUTH_KEY_USERNAME      = "svpn_name";
    /**
     * Most form field names here carry the svpn_ prefix, while the DingTalk code and the grouped
     * keys below do not.
     */
    public static final String AUTH_KEY_PASSWORD      = "svpn_password";
    public static final String AUTH_KEY_TOKEN         = "svpn_inputtoken";
    public static final String AUTH_KEY_CERT_PATH     = "svpn_cert_path";
    public static final String AUTH_KEY_CERT_PASSWORD = "svpn_cert_password";
    public static final String AUTH_KEY_SMS           = "svpn_inputsms";
    public static final String AUTH_KEY_RADIUS_CODE   = "svpn_inputradius";
    public static final String AUTH_KEY_RANDCODE      = "svpn_rand_code";
    public static final String AUTH_KEY_DINGTALK_CODE = "dingtalk_code";

    // primarysms
    public static final String AUTH_KEY_PRIMARYSMS_CODE  = "sms_code";
    public static final String AUTH_KEY_PRIMARYSMS_PHONE = "sms_phone";

    // 修改密码
    public static final String AUTH_KEY_RENEW_OLD_PASSWORD = "pripsw";
    public static final String AUTH_KEY_REWNEW_NEW_PASSWORD = "newpsw";

    // 忘记密码
    public static final String AUTH_KEY_FORGET_PWD_DOMAIN = "domain";
    public static final String AUTH_KEY_FORGET_PWD_SENDKEY = "sendkey";

    // totp token
    public static final String AUTH_KEY_TOTP_TOKEN = "action";
    /**
     * This and AUTH_KEY_TOTP_TOKEN are grouped as a key with its value: the field action set to
     * rebind.
     */
    public static final String AUTH_VAULE_TOTP_TOKEN = "rebind";


    /**
     * Key styles are mixed: some are snake_case, unbindList is camelCase and the user content key
     * has a k prefix. Each value must therefore be copied exactly rather than built from a
     * pattern.
     */
    public static final String AUTH_KEY_NEXT_AUTH_TYPE      = "auth_key_next_auth_type";
    public static final String AUTH_KEY_AUTH_DEVICE_DATA    = "auth_key_auth_device_data";
    public static final String AUTH_KEY_AUTH_DEVICE_UNBIND = "unbindList";
    public static final String AUTH_KEY_AUTH_DEVICE_REASON  = "reason";
    public static final String AUTH_KEY_USER_CONTENT_DATA   = "kAuthKeyUserContentData";

    // ----------------end---------------------------

    // 登录状态key
    public static final String INTERNAL_KEY_LOGIN_STATE = "login_state";


    //用于判断用户是否是本地用户
    public static final String INTERNAL_KEY_LOCAL_USER = "isLocal";
    //用于判断用户是否是公共用户
    public static final String INTERNAL_KEY_PUBLIC_USER = "isPubUser";

    // SharedPreferences存取Key
    public static final String SP_LAST_USERNAME = "SP_LAST_USERNAME";
    /**
     * Like SP_LAST_USERNAME, the value of each SP_ key is the same text as its constant name.
     */
    public static final String SP_LAST_SERVER_TYPE_KEY = "SP_LAST_SERVER_TYPE_KEY";
    public static final String SP_LAST_SERVER_INPUT_URL = "SP_LAST_SERVER_INPUT_URL";

    public static final String SP_SDK_VERSION           = "SP_SDK_VERSION";
    public static final String SP_HAS_SPA_CODE          = "SP_HAS_SPA_CODE";
    public static final String INTERNAL_KEY_ENABLE_SAVE_PASSWORD = "enablesavepwd";
    public static final String INTERNAL_KEY_ENABLE_AUTO_LOGIN = "enableautologin";
    public static final String INTERNAL_KEY_ALLOW_CHANGE_PASSWORD = "chg_pwd_enable";
    public static final String INTERNAL_KEY_EXPIRED_CERT_INFO = "ExpireCertInfo";

    public static final String INTERNAL_KEY_LINE_SELECT_URL = "selectLine";

    /**
     * The flags are the strings 1 and 0, not booleans or ints, so stored or received flags must be
     * compared as strings, for example with equals.
     */
    public static final String INTERNAL_CONF_ENABLE_VALUE = "1";
    public static final String INTERNAL_CONF_DISABLE_VALUE = "0";
}
