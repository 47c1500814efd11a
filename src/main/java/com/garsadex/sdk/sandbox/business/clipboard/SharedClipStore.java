/*
 * Keeps one clip for all packages: putClip and hasClip ignore the package name, and each put
 * overwrites whatever any package put before.
 */
package com.garsadex.sdk.sandbox.business.clipboard;

import android.content.ClipData;

/**
 * The sandbox's clipboard, one clip shared by every sandboxed package.
 */
class SharedClipStore {
    private volatile ClipData clip;

    void putClip(ClipData clip, String packageName) {
        this.clip = clip;
    }

    ClipData getClip() {
        return clip;
    }

    boolean hasClip(String packageName) {
        return clip != null;
    }

    /**
     * Applies the same length limit as the per-package store.
     */
    ClipData transformClip(ClipData clip) {
        return PackageClipStore.limit(clip);
    }
}
