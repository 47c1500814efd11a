/*
 * Callback that receives the result messages of tunnel start and stop requests.
 */
package com.garsadex.sdk.base;

public interface SFTunnelControlListener {
    void onTunnelStartFinish(SFBaseMessage result);

    void onTunnelStopFinish(SFBaseMessage result);
}
