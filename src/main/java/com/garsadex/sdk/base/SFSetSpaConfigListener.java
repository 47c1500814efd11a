/*
 * Callback that receives a success flag and a message for a Spa configuration.
 */
package com.garsadex.sdk.base;

public interface SFSetSpaConfigListener {
    void onSetSpaConfig(boolean success, SFBaseMessage message);
}
