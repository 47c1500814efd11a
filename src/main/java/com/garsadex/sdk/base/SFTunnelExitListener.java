/*
 * Callback with no arguments that is invoked when the tunnel exits.
 */
package com.garsadex.sdk.base;

public interface SFTunnelExitListener {
    void onTunnelExit();
}
