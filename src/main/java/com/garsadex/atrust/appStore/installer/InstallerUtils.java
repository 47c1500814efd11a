/*
 * Opens the platform uninstall screen for a package, but only if the package is installed.
 */
package com.garsadex.atrust.appStore.installer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.garsadex.sdk.utils.SFLogN;

public class InstallerUtils {

    /**
     * Asks the host's uninstaller to remove an installed package; false when it is not installed.
     */
    public static boolean uninstall(Context context, String packageName) {
        try {
            // Used only as an existence check; the returned info is discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SFLogN.warn2("InstallerUtils", "uninstall failed", packageName + " is not installed");
            return false;
        }
        // The system dialog asks the user, so true only means the dialog was opened. NEW_TASK lets
        // a non-activity context start it.
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
