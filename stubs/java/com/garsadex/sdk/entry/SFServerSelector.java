package com.garsadex.sdk.entry;

import com.garsadex.sdk.SFSecuritySDK;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFConstants;
import com.garsadex.sdk.base.SFSDKType;
import com.garsadex.sdk.base.serverselector.ServerInfo;
import com.garsadex.sdk.utils.SPUtil;

/**
 * Stand-in for the engine's server selection: asks the address what kind of gateway (SDP or VPN)
 * answers there. The last server type is kept in the SDK's preferences.
 */
public class SFServerSelector {

    public interface Callback {
        void onResult(SFBaseMessage message, ServerInfo serverInfo);
    }

    private final String mUrl;
    private final Callback mCallback;
    private volatile boolean mCancelled;

    private SFServerSelector(String url, Callback callback) {
        mUrl = url;
        mCallback = callback;
    }

    public static SFServerSelector create(String url, Callback callback) {
        return new SFServerSelector(url, callback);
    }

    public void execute(final int timeoutSeconds) {
        SFSecuritySDK.async(() -> SFSecuritySDK.post(mUrl + "/por/conf.csp", SFSecuritySDK.params(), timeoutSeconds), reply -> {
            if (mCancelled) {
                return;
            }
            if (reply.optInt("code") != SFSecuritySDK.CODE_OK) {
                mCallback.onResult(SFSecuritySDK.message(reply, mUrl), null);
            } else {
                mCallback.onResult(SFSecuritySDK.message(reply, mUrl),
                        new ServerInfo(SFSDKType.valueOf("SDK_TYPE_" + reply.optString("type")), mUrl));
            }
        });
    }

    public void cancel() {
        mCancelled = true;
    }

    public void destoryInstance() {
        mCancelled = true;
    }

    public static void setLastServerType(SFSDKType type) {
        SPUtil.put(SFConstants.SP_LAST_SERVER_TYPE_KEY, type.name());
    }

    public static SFSDKType getLastServerType() {
        return SFSDKType.valueOf(String.valueOf(SPUtil.get(SFConstants.SP_LAST_SERVER_TYPE_KEY, SFSDKType.SDK_TYPE_UNKNOWN.name())));
    }
}
