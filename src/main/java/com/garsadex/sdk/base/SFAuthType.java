/*
 * Authentication types, each with a fixed int from -1 for unknown up to 5, read through intValue.
 * SFBaseMessage stores that int in mAuthType.
 */
package com.garsadex.sdk.base;

/**
 * 认证类型
 */
public enum SFAuthType {
    AUTH_TYPE_UNKNOWN(-1),
    AUTH_TYPE_CERTIFICATE(0),
    AUTH_TYPE_PASSWORD(1),
    AUTH_TYPE_PRIMARY_SMS_PRE(2),
    AUTH_TYPE_PRIMARY_SMS(3),
    AUTH_TYPE_RAND(4),
    AUTH_TYPE_FORGET_PWD_PRE(5);

    private final int mValue;

    SFAuthType(int value) {
        mValue = value;
    }

    public int intValue() {
        return mValue;
    }
}
