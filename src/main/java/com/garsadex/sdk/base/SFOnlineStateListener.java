/*
 * Callback that receives the new online state each time it changes.
 */
package com.garsadex.sdk.base;

public interface SFOnlineStateListener {
    void onOnlineStateChanged(SFOnlineState state);
}
