/*
 * Callback for an SMS code resend: a success flag plus the message.
 */
package com.garsadex.sdk.base;

public interface SFRegetSmsListener {
    void onRegetSmsCode(boolean success, SFBaseMessage message);
}
