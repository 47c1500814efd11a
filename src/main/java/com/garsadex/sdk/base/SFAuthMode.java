/*
 * Authentication modes: unknown, login, forgotten password and primary SMS.
 */
package com.garsadex.sdk.base;

public enum SFAuthMode {
    Unknown,
    LoginAuth,
    ForgetPwdAuth,
    PrimarySmsAuth
}
