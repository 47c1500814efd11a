/*
 * Callback for line selection: a failure message, or the URL of the chosen line.
 */
package com.garsadex.sdk.base;

public interface SFLineResultListener {
    void onSelectLineFailed(SFBaseMessage message);

    void onSelectLineSuccess(String lineUrl);
}
