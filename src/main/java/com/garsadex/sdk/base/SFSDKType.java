/*
 * SDK types: unknown, SDP or VPN. ServerInfo records one of these.
 */
package com.garsadex.sdk.base;

public enum SFSDKType {
    SDK_TYPE_UNKNOWN,
    SDK_TYPE_SDP,
    SDK_TYPE_VPN
}
