/*
 * Tunnel events: status changes, a start with its message, and a stop; SFTunnel implements it.
 */
package com.garsadex.sdk.base;

public interface SFTunnelStatusListener {
    void onTunnelStatusChanged(SFTunnelStatus status);

    void onTunnelStarted(SFBaseMessage message);

    void onTunnelStoped();
}
