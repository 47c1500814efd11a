/*
 * Tunnel status values: either running or stopped.
 */
package com.garsadex.sdk.base;

public enum SFTunnelStatus {
    TUNNEL_STATUS_RUNNING,
    TUNNEL_STATUS_STOPPED
}
