/*
 * Process-wide singleton that records at init whether this is the main process. It then logs each
 * intent and activity record handed to it together with that flag.
 */
package com.garsadex.sdk.sandbox.masterslave;

import android.content.Context;

import com.garsadex.sdk.utils.GarsadexProcessUtils;
import com.garsadex.sdk.utils.SFLogN;

/**
 * Knows whether this process is the master (the app's main process) or a slave process, and logs
 * the intents the sandbox reports.
 */
public class MasterSlaveModeManager {
    private static final String TAG = "MasterSlaveModeManager";
    private static final MasterSlaveModeManager INSTANCE = new MasterSlaveModeManager();
    /**
     * Stays false until init runs, so calls made before init log "master: false".
     */
    private boolean master;

    public static MasterSlaveModeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Compares the process name with the package name; see GarsadexProcessUtils.
        master = GarsadexProcessUtils.isMainProcess(context);
        SFLogN.info(TAG, "init, master: " + master);
    }

    public void handleNewIntent(Object intent) {
        SFLogN.info(TAG, "handleNewIntent, master: " + master + ", intent: " + intent);
    }

    public void handleLaunchActivity(Object record) {
        SFLogN.info(TAG, "handleLaunchActivity, master: " + master + ", record: " + record);
    }
}
