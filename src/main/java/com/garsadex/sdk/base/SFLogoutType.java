/*
 * Logout types; the only one declared is user-initiated logout.
 */
package com.garsadex.sdk.base;

public enum SFLogoutType {
    /** 用户主动注销 */
    LOGOUT_TYPE_USER
}
