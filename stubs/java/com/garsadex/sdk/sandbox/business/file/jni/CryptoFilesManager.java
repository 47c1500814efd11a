package com.garsadex.sdk.sandbox.business.file.jni;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.garsadex.sdk.utils.SFLogN;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the engine's encrypted-file store on Android 11 scoped storage: before Android 11
 * the sandbox kept its files in the shared external directory garsadex/<package>; on Android 11
 * and later they are moved into the app's own external files directory (garsadex).
 */
public class CryptoFilesManager {
    private static final CryptoFilesManager INSTANCE = new CryptoFilesManager();
    private boolean mFailed;

    public static CryptoFilesManager getInstance() {
        return INSTANCE;
    }

    private static File legacyDir(Context context) {
        return new File(Environment.getExternalStorageDirectory(), "garsadex/" + context.getPackageName());
    }

    public boolean isNeedConversionDataOnAndroid11(Context context) {
        String[] files = legacyDir(context).list();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && files != null && files.length > 0;
    }

    /**
     * Waits for a migration running on another thread; false when a migration failed.
     */
    public synchronized boolean waitingMigratingIfNeed(boolean block) {
        return !mFailed;
    }

    public synchronized void doConVersionDataAndMigrate(Context context) {
        File[] files = legacyDir(context).listFiles();
        File target = new File(context.getExternalFilesDir(null), "garsadex");
        target.mkdirs();
        for (File file : files == null ? new File[0] : files) {
            try {
                Files.move(file.toPath(), new File(target, file.getName()).toPath());
            } catch (IOException e) {
                mFailed = true;
                SFLogN.error("CryptoFilesManager", "migrate failed: " + file, e);
            }
        }
    }
}
