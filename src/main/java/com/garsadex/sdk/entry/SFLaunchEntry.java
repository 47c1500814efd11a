package com.garsadex.sdk.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import com.garsadex.sdk.SecuritySdkManager;
import com.garsadex.sdk.base.SFLaunchReason;
import com.garsadex.sdk.utils.SFLogN;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

/**
 * Jumps between the host app and its sub-apps. A sub-app is started only when it is authorized:
 * on the app whitelist and, when a signature whitelist is set, signed by a certificate whose
 * SHA-256 (hex) is on it.
 */
public class SFLaunchEntry {
    private static final String TAG = "SFLaunchEntry";
    public static final String ACTION_PUSH_DATA = "com.garsadex.action.PUSH_DATA_TO_SUB_APP";
    public static final String EXTRA_DATA = "com.garsadex.extra.DATA";

    public interface SFAppLaunchListener {
        void onAppLaunched(SFLaunchInfo launchInfo);
    }

    private final Context mContext;
    private SFAppLaunchListener mListener;

    public SFLaunchEntry(Context context) {
        mContext = context;
    }

    public void setAppLaunchListener(SFAppLaunchListener listener) {
        mListener = listener;
    }

    public boolean checkAppAuthorized(SFLaunchInfo info) {
        String[] apps = SecuritySdkManager.getInstance().getWhiteAppList();
        if (info == null || apps == null || !Arrays.asList(apps).contains(info.packageName)) {
            return false;
        }
        String[] signatures = SecuritySdkManager.getInstance().getWhiteSignatureList();
        if (signatures == null || signatures.length == 0) {
            return true;
        }
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(info.packageName, PackageManager.GET_SIGNATURES);
            List<String> allowed = Arrays.asList(signatures);
            for (Signature signature : packageInfo.signatures) {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                    hex.append(String.format("%02x", b));
                }
                if (allowed.contains(hex.toString())) {
                    return true;
                }
            }
        } catch (Exception e) {
            SFLogN.warn(TAG, "checkAppAuthorized failed, package: " + info.packageName, e);
        }
        return false;
    }

    public void launchHostApp(Context context, String packageName, SFLaunchReason reason, Bundle bundle) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            SFLogN.warn2(TAG, "launchHostApp failed", "no launch activity in " + packageName);
            return;
        }
        launchHostApp(context, packageName, reason, intent, bundle);
    }

    public void launchHostApp(Context context, String packageName, SFLaunchReason reason, Intent intent, Bundle extras) {
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent, new SFLaunchInfo(packageName, reason));
    }

    public void launchSubApp(Context context, SFLaunchInfo info) {
        launchSubApp(context, info.packageName, info.reason, (Bundle) null);
    }

    public void launchSubApp(Context context, String packageName, SFLaunchReason reason, Bundle bundle) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            SFLogN.warn2(TAG, "launchSubApp failed", "no launch activity in " + packageName);
            return;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        launchSubApp(context, packageName, reason, intent);
    }

    public void launchSubApp(Context context, String packageName, SFLaunchReason reason, Intent intent) {
        SFLaunchInfo info = new SFLaunchInfo(packageName, reason);
        if (!checkAppAuthorized(info)) {
            SFLogN.warn2(TAG, "launchSubApp failed", packageName + " is not authorized");
            return;
        }
        start(context, intent, info);
    }

    /**
     * Sends the data to every whitelisted sub-app as a broadcast.
     */
    public void pushDataToSubApp(String data) {
        String[] apps = SecuritySdkManager.getInstance().getWhiteAppList();
        for (String packageName : apps == null ? new String[0] : apps) {
            mContext.sendBroadcast(new Intent(ACTION_PUSH_DATA).setPackage(packageName).putExtra(EXTRA_DATA, data));
        }
    }

    private void start(Context context, Intent intent, SFLaunchInfo info) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        SFLogN.info(TAG, "launched " + info);
        if (mListener != null) {
            mListener.onAppLaunched(info);
        }
    }
}
