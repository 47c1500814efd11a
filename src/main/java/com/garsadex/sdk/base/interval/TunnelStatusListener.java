/*
 * Narrower tunnel listener that receives status changes only, not starts or stops.
 */
package com.garsadex.sdk.base.interval;

import com.garsadex.sdk.base.SFTunnelStatus;

public interface TunnelStatusListener {
    void onTunnelStatusChanged(SFTunnelStatus status);
}
