/*
 * Result message with public, mutable fields for the error code, error text, server and
 * authentication type. The three-argument constructor sets the type to AUTH_TYPE_UNKNOWN's int,
 * -1. toString prints all four fields for logging.
 */
package com.garsadex.sdk.base;

/**
 * 认证、上线等结果消息
 */
public class SFBaseMessage {
    public long mErrCode;
    public String mErrStr;
    /** 所用服务器（线路）地址 */
    public String mServerInfo;
    public int mAuthType;

    public SFBaseMessage(long errCode, String errStr, String serverInfo) {
        this(errCode, SFAuthType.AUTH_TYPE_UNKNOWN.intValue(), errStr, serverInfo);
    }

    public SFBaseMessage(long errCode, int authType, String errStr, String serverInfo) {
        mErrCode = errCode;
        mAuthType = authType;
        mErrStr = errStr;
        mServerInfo = serverInfo;
    }

    @Override
    public String toString() {
        return "SFBaseMessage{errCode=" + mErrCode + ", errStr='" + mErrStr + "', authType=" + mAuthType
                + ", serverInfo='" + mServerInfo + "'}";
    }
}
