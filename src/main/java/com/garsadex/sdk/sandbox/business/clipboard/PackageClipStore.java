/*
 * Keeps the last clip each package put, keyed by package name, and provides limit, which
 * SharedClipStore also uses.
 */
package com.garsadex.sdk.sandbox.business.clipboard;

import android.content.ClipData;

import com.garsadex.sdk.sandbox.business.ConfigManager;
import com.garsadex.sdk.sandbox.config.ClipConfig;
import com.garsadex.sdk.sandbox.config.Config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sandbox's clipboard, one clip per package.
 */
class PackageClipStore {
    /**
     * ConcurrentHashMap rejects null keys and values, so putClip throws when the clip or the
     * package name is null.
     */
    private final Map<String, ClipData> clips = new ConcurrentHashMap<>();

    void putClip(ClipData clip, String packageName) {
        clips.put(packageName, clip);
    }

    ClipData getClip(String packageName) {
        return clips.get(packageName);
    }

    /**
     * True only after a put for that package; nothing in this class removes entries.
     */
    boolean hasClip(String packageName) {
        return clips.containsKey(packageName);
    }

    ClipData transformClip(ClipData clip) {
        return limit(clip);
    }

    /**
     * Cuts the clip's text to the clipboard policy's allowCopyCharLength (no limit when it is 0
     * or less); null for a clip without items.
     */
    static ClipData limit(ClipData clip) {
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        Config config = ConfigManager.getConfig(Config.CONFIG_CLIPBOARD);
        // Without a clipboard policy, or with one of another type, max is 0 and nothing is cut.
        int max = config instanceof ClipConfig ? ((ClipConfig) config).getAllowCopyCharLength() : 0;
        CharSequence text = clip.getItemAt(0).getText();
        // Only the first item's text is checked: with max 5, "abcdefgh" becomes "abcde", while
        // "abc" returns the same clip object.
        if (max <= 0 || text == null || text.length() <= max) {
            return clip;
        }
        // The result is a new plain-text clip that keeps the label but drops any other items and
        // the original MIME types.
        return ClipData.newPlainText(clip.getDescription().getLabel(), text.subSequence(0, max));
    }
}
