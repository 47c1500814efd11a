/*
 * Callback for going online: failure with an online message, or success.
 */
package com.garsadex.sdk.base;

public interface SFOnlineResultListener {
    void onOnlineFailed(SFOnlineMessage message);

    void onOnlineSuccess(SFBaseMessage message);
}
