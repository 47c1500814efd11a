/*
 * Stateless singleton that builds the SDK's storage paths from the context returned by
 * GarsadexCore.
 */
package com.garsadex.sdk.device;

import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.utils.SFLogN;

import java.io.File;

/**
 * Storage paths of the SDK inside the app's own directories.
 */
public class StoreInfoManager {
    private static final StoreInfoManager INSTANCE = new StoreInfoManager();

    public static StoreInfoManager getInstance() {
        return INSTANCE;
    }

    public String getExternStorePath() {
        // getExternalFilesDir returns null when shared storage is unavailable; in that case the
        // method returns an empty string.
        File dir = GarsadexCore.getContext().getExternalFilesDir(null);
        return dir == null ? "" : dir.getAbsolutePath();
    }

    public String[] getGarsadexConfigPaths() {
        // Appends "config" directly to the log base path; no separator is added here.
        return new String[]{SFLogN.getLogBasePath() + "config"};
    }

    public String getLocalDataStorageDir() {
        return GarsadexCore.getContext().getFilesDir().getAbsolutePath();
    }
}
