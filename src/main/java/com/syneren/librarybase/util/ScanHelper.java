package com.syneren.librarybase.util;

import androidx.fragment.app.Fragment;

/**
 * Placeholder until the shared scanner (lead's SHARED commit on main) is merged: this file is
 * replaced by main's ScanHelper at that merge.
 */
public final class ScanHelper {
    private static final ScanHelper INSTANCE = new ScanHelper();

    private ScanHelper() {
    }

    public static ScanHelper getInstance() {
        return INSTANCE;
    }

    public void startScan(Fragment fragment) {
    }
}
