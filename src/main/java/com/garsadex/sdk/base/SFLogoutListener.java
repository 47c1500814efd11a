/*
 * Callback that receives the logout type together with its result message.
 */
package com.garsadex.sdk.base;

public interface SFLogoutListener {
    void onLogout(SFLogoutType type, SFBaseMessage message);
}
