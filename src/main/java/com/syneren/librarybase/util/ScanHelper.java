/*
 * Opens the scanner screen so that its result comes back with REQUEST_CODE_SCAN to whichever of an
 * activity or a fragment started it.
 */
package com.syneren.librarybase.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 扫码工具：打开扫码页，结果以请求码 101 回到调用方，内容在 "codedContent" 中
 */
public class ScanHelper {
    /**
     * Callers compare this code in onActivityResult.
     */
    public static final int REQUEST_CODE_SCAN = 101;
    private static final ScanHelper INSTANCE = new ScanHelper();

    public static ScanHelper getInstance() {
        return INSTANCE;
    }

    public void startScan(FragmentActivity activity) {
        activity.startActivityForResult(scanIntent(activity), REQUEST_CODE_SCAN);
    }

    /**
     * Launching through the fragment delivers the result to the fragment's own onActivityResult;
     * requireContext throws if the fragment is detached.
     */
    public void startScan(Fragment fragment) {
        fragment.startActivityForResult(scanIntent(fragment.requireContext()), REQUEST_CODE_SCAN);
    }

    private Intent scanIntent(Context context) {
        // scanner.CaptureActivity is referenced by its full package name.
        return new Intent(context, scanner.CaptureActivity.class);
    }
}
