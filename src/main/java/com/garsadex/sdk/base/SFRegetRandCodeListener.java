/*
 * Callback for a rand-code refresh: a success flag plus the reply message.
 */
package com.garsadex.sdk.base;

public interface SFRegetRandCodeListener {
    void onRegetRandCode(boolean success, SFBaseMessage message);
}
