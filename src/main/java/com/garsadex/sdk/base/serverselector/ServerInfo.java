/*
 * A plain holder whose constructor sets both fields; they stay public and non-final, so callers
 * can reassign them.
 */
package com.garsadex.sdk.base.serverselector;

import com.garsadex.sdk.base.SFSDKType;

/**
 * 选服务器的结果：服务器类型及可用的接入地址
 */
public class ServerInfo {
    public SFSDKType type;
    public String inputUrl;

    public ServerInfo(SFSDKType type, String inputUrl) {
        this.type = type;
        this.inputUrl = inputUrl;
    }
}
