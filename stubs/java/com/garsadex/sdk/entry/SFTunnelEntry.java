package com.garsadex.sdk.entry;

import com.garsadex.sdk.SFSecuritySDK;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFTunnelControlListener;
import com.garsadex.sdk.base.SFTunnelExitListener;
import com.garsadex.sdk.base.SFTunnelStatus;
import com.garsadex.sdk.base.interval.TunnelStatusListener;

/**
 * Stand-in for the engine's tunnel: it runs while the session is online.
 */
public class SFTunnelEntry {
    private TunnelStatusListener mStatusListener;
    private SFTunnelExitListener mExitListener;
    private SFTunnelControlListener mControlListener;

    public void setTunnelStateListener(TunnelStatusListener listener) {
        mStatusListener = listener;
    }

    public void setTunnelExitListener(SFTunnelExitListener listener) {
        mExitListener = listener;
    }

    public void setTunnelControlListener(SFTunnelControlListener listener) {
        mControlListener = listener;
    }

    public void started(String lineUrl) {
        if (mStatusListener != null) {
            mStatusListener.onTunnelStatusChanged(SFTunnelStatus.TUNNEL_STATUS_RUNNING);
        }
        if (mControlListener != null) {
            mControlListener.onTunnelStartFinish(new SFBaseMessage(SFSecuritySDK.CODE_OK, "tunnel started", lineUrl));
        }
    }

    public void stopped(String lineUrl) {
        if (mStatusListener != null) {
            mStatusListener.onTunnelStatusChanged(SFTunnelStatus.TUNNEL_STATUS_STOPPED);
        }
        if (mControlListener != null) {
            mControlListener.onTunnelStopFinish(new SFBaseMessage(SFSecuritySDK.CODE_OK, "tunnel stopped", lineUrl));
        }
        if (mExitListener != null) {
            mExitListener.onTunnelExit();
        }
    }
}
