/*
 * Declares the callbacks a host app implements for the sandbox: notices of new intents and
 * activity launches, an init-done signal, storage and config paths, device id setup and shared
 * info.
 */
package com.garsadex.sdk.sandbox.bridge;

import android.content.Context;

import com.garsadex.sdk.sandbox.common.CommonInfo;

public class SandboxBridge {

    /**
     * What the sandbox asks of its host app.
     */
    public interface HostCallback {
        void onNewIntent(Object intent);

        void onLaunchActivity(Object record);

        void onInitDone();

        String getExternStorePath();

        void initDeviceId(Context context);

        String[] getGarsadexConfigPaths();

        CommonInfo getCommonInfo();

        String getLocalDataStorageDir();
    }
}
