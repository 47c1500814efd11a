/*
 * Reads the other-app clipboard policy when install is called, builds the matching business over a
 * new store and hooks it onto the given service. The choice is made only at this call.
 */
package com.garsadex.sdk.sandbox.business.clipboard;

import com.garsadex.sdk.sandbox.business.ConfigManager;
import com.garsadex.sdk.sandbox.common.BaseBusiness;
import com.garsadex.sdk.sandbox.config.Config;
import com.garsadex.sdk.sandbox.service.clipboard.ClipboardServiceHook;

/**
 * Puts the sandbox's clipboard business on the clipboard service: one clipboard shared by the
 * sandboxed apps when the other_app_clipboard policy is enabled, else one per package.
 */
public class ClipBusinessInstaller {

    public static void install(ClipboardServiceHook service) {
        Config shared = ConfigManager.getConfig(Config.CONFIG_OTHERAPP_CLIPBOARD);
        // A missing policy counts as disabled, which gives one clip per package.
        BaseBusiness business = shared != null && shared.isEnabled()
                ? SharedClipBusiness.getInstance(new SharedClipStore(), service)
                : PackageClipBusiness.getInstance(new PackageClipStore(), service);
        business.hook();
    }
}
