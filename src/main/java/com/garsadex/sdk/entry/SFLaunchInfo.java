/*
 * Immutable pair of package name and launch reason; it is passed to SFAppLaunchListener and
 * printed by toString for logging.
 */
package com.garsadex.sdk.entry;

import com.garsadex.sdk.base.SFLaunchReason;

/**
 * 待启动（或已启动）的应用
 */
public class SFLaunchInfo {
    public final String packageName;
    public final SFLaunchReason reason;

    public SFLaunchInfo(String packageName, SFLaunchReason reason) {
        this.packageName = packageName;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "SFLaunchInfo{packageName='" + packageName + "', reason=" + reason + "}";
    }
}
