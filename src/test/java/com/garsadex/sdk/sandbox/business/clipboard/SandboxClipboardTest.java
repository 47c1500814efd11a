/*
 * Tests the sandbox clipboard service that ClipBusinessInstaller attaches to ClipboardServiceHook,
 * under two policies. install first writes a clipboard policy into ConfigManager and only then
 * installs the business, so the business is built with that policy; it returns the hook's service.
 * setUp puts "before" on the system clipboard so that each test can tell whether sandbox copies
 * reached it.
 */
package com.garsadex.sdk.sandbox.business.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.garsadex.sdk.SdkTestSupport;
import com.garsadex.sdk.sandbox.SandboxManager;
import com.garsadex.sdk.sandbox.business.ConfigManager;
import com.garsadex.sdk.sandbox.service.clipboard.ClipboardServiceHook;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each business is built once per process, so each test installs its own one.
 */
@RunWith(RobolectricTestRunner.class)
public class SandboxClipboardTest {
    private ClipboardManager system;

    @Before
    public void setUp() {
        SdkTestSupport.initSdk();
        system = (ClipboardManager) SandboxManager.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        system.setPrimaryClip(ClipData.newPlainText("", "before"));
    }

    private ClipboardServiceHook.Service install(int hookFlags, boolean shared) throws Exception {
        // The policy turns the clipboard on, cuts copies to 5 characters and sets hook_all to
        // hookFlags; other_app_clipboard switches sharing with the system clipboard.
        ConfigManager.update(new JSONObject("{clipboard: {enabled: true, allowCopyCharLength: 5, entries: [{name: hook_all, value: "
                + hookFlags + "}]}, other_app_clipboard: {enabled: " + shared + "}}"));
        ClipBusinessInstaller.install(ClipboardServiceHook.getInstance());
        return ClipboardServiceHook.getInstance().getService();
    }

    @Test
    public void perPackageCopiesStayInTheSandboxWithoutBitZero() throws Exception {
        ClipboardServiceHook.Service clipboard = install(0, false);
        assertEquals(0, clipboard.getDataSize());
        // With hook_all 0 and sharing off, the copy is kept in the sandbox store under id 1 and
        // the system clipboard still holds "before". isEnabled is false in this setup.
        assertTrue(clipboard.SetClipboardData(1, "secret"));
        assertEquals("secret", clipboard.GetClipboardData(1).toString());
        assertEquals(1, clipboard.getDataSize());
        assertEquals("before", system.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(clipboard.isEnabled());

        // addClip for a package does reach the system clipboard, but cut to the 5-character limit:
        // "abcdefgh" becomes "abcde".
        clipboard.addClip(ClipData.newPlainText("", "abcdefgh"), "com.example");
        assertEquals("abcde", system.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharedCopiesWithBitZeroAlsoReachTheSystemClipboard() throws Exception {
        // With hook_all 1 and sharing on, the copy reaches the system clipboard and can still be
        // read back from the sandbox under id 1.
        ClipboardServiceHook.Service clipboard = install(1, true);
        assertTrue(clipboard.SetClipboardData(1, "shared"));
        assertEquals("shared", system.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("shared", clipboard.GetClipboardData(1).toString());
    }
}
