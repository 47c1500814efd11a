/*
 * SDK modes; the only mode declared is the VPN mode.
 */
package com.garsadex.sdk.base;

public enum SFSDKMode {
    MODE_VPN
}
