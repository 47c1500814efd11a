package com.garsadex.sdk.entry;

import com.garsadex.sdk.SFSecuritySDK;
import com.garsadex.sdk.base.SFAuthErrorCode;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFLineResultListener;

import org.json.JSONArray;

/**
 * Stand-in for the engine's line selection: asks the gateway for its lines and takes the first
 * one that answers.
 */
public class SFLineEntry {
    private final SFSecuritySDK mSdk;
    private volatile int mGeneration;

    public SFLineEntry(SFSecuritySDK sdk) {
        mSdk = sdk;
    }

    public void startSelectLine(final String inputUrl) {
        final int generation = ++mGeneration;
        SFSecuritySDK.async(() -> {
            JSONArray lines = SFSecuritySDK.post(inputUrl + "/por/conf.csp", SFSecuritySDK.params(), 15).optJSONArray("lines");
            for (int i = 0; lines != null && i < lines.length(); i++) {
                String line = lines.getString(i);
                if (SFSecuritySDK.post(line + "/por/conf.csp", SFSecuritySDK.params(), 5).optInt("code") == SFSecuritySDK.CODE_OK) {
                    return line;
                }
            }
            return "";
        }, line -> {
            if (generation != mGeneration) {
                return;
            }
            for (SFLineResultListener listener : mSdk.getLineResultListeners()) {
                if (line.isEmpty()) {
                    listener.onSelectLineFailed(new SFBaseMessage(SFAuthErrorCode.AUTH_ERROR_SELECT_LINE_FAILED.intValue(), "选路失败", inputUrl));
                } else {
                    listener.onSelectLineSuccess(line);
                }
            }
        });
    }

    public void cancel() {
        mGeneration++;
    }
}
