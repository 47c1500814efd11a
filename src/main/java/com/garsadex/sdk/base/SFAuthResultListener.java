/*
 * Callback for authentication results: failure, a further required step, or success.
 */
package com.garsadex.sdk.base;

public interface SFAuthResultListener {
    void onAuthFailed(SFBaseMessage message);

    void onAuthProgress(SFAuthType nextAuthType, SFBaseMessage message);

    void onAuthSuccess(SFBaseMessage message);
}
