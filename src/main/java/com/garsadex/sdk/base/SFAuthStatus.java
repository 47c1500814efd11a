/*
 * Authentication status values, declared in order from none to complete.
 */
package com.garsadex.sdk.base;

/**
 * 认证状态：未认证、主认证通过（还需后续认证）、认证完成
 */
public enum SFAuthStatus {
    AuthStatusNone,
    AuthStatusPrimaryAuthOK,
    AuthStatusAuthOk
}
