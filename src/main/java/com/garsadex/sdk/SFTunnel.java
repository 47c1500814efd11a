/*
 * Receives tunnel events from SecuritySdkManager once init has registered this object as the
 * tunnel status listener; before init, nothing arrives. Every callback only writes a log line, so
 * tunnel starts, stops and status changes have no other effect here.
 */
package com.garsadex.sdk;

import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFTunnelStatus;
import com.garsadex.sdk.base.SFTunnelStatusListener;
import com.garsadex.sdk.utils.SFLogN;

/**
 * 隧道：init 后接收 SecuritySdkManager 转来的隧道事件
 */
public class SFTunnel implements SFTunnelStatusListener {
    private static final String TAG = "SFTunnel";
    private final SecuritySdkManager mSecuritySdkManager;

    public SFTunnel(SecuritySdkManager securitySdkManager) {
        mSecuritySdkManager = securitySdkManager;
    }

    public void init() {
        mSecuritySdkManager.setTunnelStatusListener(this);
    }

    @Override
    public void onTunnelStatusChanged(SFTunnelStatus status) {
        SFLogN.info(TAG, "onTunnelStatusChanged: " + status);
    }

    @Override
    public void onTunnelStarted(SFBaseMessage message) {
        SFLogN.info(TAG, "onTunnelStarted: " + message);
    }

    @Override
    public void onTunnelStoped() {
        SFLogN.info(TAG, "onTunnelStoped");
    }
}
