/*
 * SDK option keys; the only key declared is the rand-code option.
 */
package com.garsadex.sdk.base;

public enum SFSDKOptions {
    /** "1": 由 SDK 显示图形校验码 */
    OPTIONS_KEY_RAND_SDK
}
