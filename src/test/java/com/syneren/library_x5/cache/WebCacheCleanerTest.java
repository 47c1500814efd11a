/*
 * Checks that WebCacheCleaner.clearWebCache deletes cookies and removes only the WebView's own
 * databases. The test creates three empty databases and sets cookies in both the smtt SDK cookie
 * manager and the platform cookie manager. It then runs the cleaner once and checks the platform
 * cookie store and the app's database list.
 */
package com.syneren.library_x5.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebCacheCleanerTest {
    @Test
    public void clearsCookiesAndTheWebDatabases() {
        Context context = RuntimeEnvironment.getApplication();
        // keep.db is the control case. A cleaner that deleted every database would fail the final
        // assertion.
        for (String name : new String[]{"webview.db", "webviewCache.db", "keep.db"}) {
            context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null).close();
        }
        com.tencent.smtt.sdk.CookieManager.getInstance().setCookie("http://127.0.0.1/", "session=1");
        // Max-Age makes this a persistent cookie rather than a session cookie, so the null check
        // also covers stored cookies.
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "remember=1; Max-Age=3600");

        WebCacheCleaner.clearWebCache();

        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));
        List<String> databases = Arrays.asList(context.databaseList());
        assertFalse(databases.contains("webview.db") || databases.contains("webviewCache.db"));
        assertTrue(databases.contains("keep.db"));
    }
}
