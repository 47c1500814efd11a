/*
 * Hands package files to the platform PackageInstaller and reads the signing certificates of
 * installed packages. installApp copies a file into a new full-install session and commits it with
 * a broadcast PendingIntent for ACTION_INSTALL_RESULT aimed at this app, so the install outcome
 * arrives later and asynchronously; its boolean only reports whether the hand-over worked.
 * getSignInfo turns each certificate into a lowercase SHA-256 hex string, the form SFLaunchEntry
 * compares against its signature whitelist. Both methods run on one shared instance that holds no
 * state.
 */
package com.garsadex.atrust.appStore;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.garsadex.sdk.utils.SFLogN;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Installs the packages the gateway's app store hands out through the host's package installer.
 */
public class AppStore {
    private static final String TAG = "AppStore";
    public static final String ACTION_INSTALL_RESULT = "com.garsadex.action.INSTALL_RESULT";
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static final AppStore INSTANCE = new AppStore();

    public static AppStore getInstance() {
        return INSTANCE;
    }

    /**
     * Writes the package file into an installer session and commits it (the installer then asks
     * the user); the file is deleted afterwards when asked. False when the file cannot be handed
     * over.
     */
    public boolean installApp(Context context, String fileName, boolean deleteAfterInstalled) {
        File apk = new File(fileName);
        if (!apk.isFile()) {
            SFLogN.warn2(TAG, "installApp failed", "no such file: " + fileName);
            return false;
        }
        try {
            PackageInstaller installer = context.getPackageManager().getPackageInstaller();
            // MODE_FULL_INSTALL asks for a complete package, not a partial update of an already
            // installed one.
            int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            PackageInstaller.Session session = installer.openSession(sessionId);
            // The file is written under its own name with its exact length. Try-with-resources
            // closes the stream before commit, because a session cannot be committed while a write
            // stream is still open.
            try (OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
                Files.copy(apk.toPath(), out);
            }
            // From Android 12 on, a PendingIntent must declare its mutability; mutable lets the
            // installer add its status extras to the result broadcast.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            // The session id serves as the request code, so concurrent sessions get distinct
            // PendingIntents. setPackage keeps the result broadcast inside this app.
            session.commit(PendingIntent.getBroadcast(context, sessionId,
                    new Intent(ACTION_INSTALL_RESULT).setPackage(context.getPackageName()), flags).getIntentSender());
            session.close();
        } catch (Exception e) {
            // Any failure while creating, writing or committing the session returns false and
            // leaves the file where it is.
            SFLogN.warn(TAG, "installApp failed: " + fileName, e);
            return false;
        }
        if (deleteAfterInstalled) {
            // Reached only after a successful commit; whether the delete worked is ignored.
            apk.delete();
        }
        return true;
    }

    /**
     * SHA-256 (hex) of each certificate the package is signed with; empty when it is not installed.
     */
    public ArrayList<String> getSignInfo(Context context, String packageName) {
        ArrayList<String> digests = new ArrayList<>();
        try {
            // An uninstalled package throws NameNotFoundException, which is caught below and
            // leaves the list empty.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures == null ? new Signature[0] : info.signatures) {
                StringBuilder hex = new StringBuilder();
                // Each certificate gets a fresh digest instance. "%02x" writes two lowercase hex
                // digits per byte, so each 32-byte hash becomes a 64-character entry.
                for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                    hex.append(String.format("%02x", b));
                }
                digests.add(hex.toString());
            }
        } catch (Exception e) {
            SFLogN.warn(TAG, "getSignInfo failed: " + packageName, e);
        }
        return digests;
    }
}
