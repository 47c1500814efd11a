/*
 * Holds one Foreground.Listener that, whenever the app comes to the foreground, asks the current
 * security SDK's online entry to send an online-state query. init creates the listener once. This
 * class never adds the listener to Foreground itself, so it only takes effect after a caller
 * passes getForegroundListener() to Foreground.addListener.
 */
package com.garsadex.sdk.lifecyclemonitor;

import com.garsadex.sdk.SFSecuritySDK;
import com.garsadex.sdk.SFSecuritySDKFactory;
import com.garsadex.sdk.utils.SFLogN;

/**
 * Reacts to the app coming back to the foreground by asking the app's other processes for their
 * online state, so a login made elsewhere meanwhile is picked up.
 */
public class ActivityLifeManager {
    private static Foreground.Listener sForegroundListener;

    public static synchronized void init() {
        // Repeated calls keep the first listener, so it is never created twice.
        if (sForegroundListener != null) {
            return;
        }
        sForegroundListener = new Foreground.Listener() {
            @Override
            public void onBecameForeground() {
                SFSecuritySDK sdk = SFSecuritySDKFactory.getInstance().getSecuritySDK();
                SFLogN.info("ActivityLifeManager", "became foreground, sdk: " + sdk);
                // If the factory has no SDK yet, no query is sent; only the log line is written.
                if (sdk != null) {
                    sdk.getOnlineEntry().sendQueryOnlineStateMsg();
                }
            }

            @Override
            public void onBecameBackground() {
                SFLogN.info("ActivityLifeManager", "became background");
            }
        };
    }

    /**
     * Returns null until init has run.
     */
    public static Foreground.Listener getForegroundListener() {
        return sForegroundListener;
    }
}
