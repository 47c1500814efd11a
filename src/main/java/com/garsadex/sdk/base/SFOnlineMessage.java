/*
 * Online result message that adds nothing to SFBaseMessage's three-argument constructor.
 */
package com.garsadex.sdk.base;

/**
 * 上线结果消息
 */
public class SFOnlineMessage extends SFBaseMessage {
    public SFOnlineMessage(long errCode, String errStr, String serverInfo) {
        super(errCode, errStr, serverInfo);
    }
}
