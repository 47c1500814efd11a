/*
 * Robolectric tests that log in against a local GatewayServer and check three things: the device
 * facts and app report the gateway records, the failure answers of the bridge methods for missing
 * packages, and the online state after network callbacks. Each test gets a freshly initialized SDK
 * and its own gateway, which is stopped afterwards.
 */
package com.garsadex.atrust.JNIBridge;

import static com.garsadex.sdk.SdkTestSupport.await;
import static com.garsadex.sdk.SdkTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.SFSecuritySDKFactory;
import com.garsadex.sdk.SdkTestSupport;
import com.garsadex.sdk.base.SFOnlineState;
import com.garsadex.sdk.entry.SFOnlineEntry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.List;

import gateway.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class JniToolTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.initSdk();
        // A new gateway for each test keeps recorded logins, device facts and app reports from
        // carrying over between tests.
        gateway = GatewayServer.start(0, "VPN");
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void loginCarriesDeviceFactsAndTheGatewaysAppListIsHandled() throws Exception {
        // Installing this package in Robolectric's package manager makes one of the gateway's
        // listed apps present on the device.
        PackageInfo legacy = new PackageInfo();
        legacy.packageName = "com.garsadex.legacy";
        shadowOf(app.getPackageManager()).installPackage(legacy);
        login(gateway, "alice", "alice123");
        // The app report reaches the gateway after login returns, so the test polls for it before
        // reading.
        await(() -> gateway.appReport("alice") != null);

        // The gateway keeps the device facts sent at login as a JSON string. Model and package
        // name must match the Robolectric device and application.
        JSONObject device = new JSONObject(gateway.device("alice"));
        assertEquals(Build.MODEL, device.getString("Model"));
        assertEquals(app.getPackageName(), device.getString("PackageName"));
        assertEquals("cqqgyxx", device.getString("AppName"));
        assertEquals("1.0.0.1-standin", device.getString("ATrustClientVersion"));
        // The recorded report holds its app list as a JSON string under apps, and the checks look
        // at the first list's entries.
        JSONArray apps = new JSONObject(gateway.appReport("alice").get("apps")).getJSONArray("appList").getJSONObject(0).getJSONArray("apps");
        // The first listed app is expected to be missing and the second installed, so the report
        // keeps the gateway's list order.
        assertEquals(0, apps.getJSONObject(0).getInt("isInstalled"));
        assertEquals(1, apps.getJSONObject(1).getInt("isInstalled"));
        JSONArray results = new JSONArray(gateway.appReport("alice").get("results"));
        // Both results are compared as whole strings, so the key order of each result must match
        // as well.
        assertEquals("{\"code\":0,\"data\":\"\",\"message\":\"success\"}", results.get(0).toString());
        assertEquals("{\"code\":0,\"data\":\"\",\"message\":\"success\"}", results.get(1).toString());
    }

    @Test
    public void missingPackagesAreReportedAsFailed() throws Exception {
        // A missing apk file and an unknown package both answer with code 1.
        assertEquals(1, new JSONObject(JniTool.installApp(app.getCacheDir() + "/none.apk")).getInt("code"));
        assertEquals(1, new JSONObject(JniTool.unInstallApp("com.example.none")).getInt("code"));
        JSONObject info = new JSONObject(JniTool.getAppInstalledInfo("com.example.none"));
        assertEquals(1, info.getInt("code"));
        assertFalse(info.getJSONObject("data").getBoolean("isInstall"));
        // Input that is not JSON comes back unchanged instead of raising an error.
        assertEquals("not json", JniTool.convertAppList("not json"));
    }

    @Test
    public void networkChangesReachTheEngine() throws Exception {
        login(gateway, "alice", "alice123");
        SFOnlineEntry online = SFSecuritySDKFactory.getInstance().getSecuritySDK().getOnlineEntry();
        // The SDK's own context is used, so the shadow holds the callbacks the SDK registered at
        // login.
        ConnectivityManager cm = (ConnectivityManager) GarsadexCore.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        // A copy is iterated so that callbacks changing registrations cannot disturb the loop. An
        // empty list would mean the SDK never registered.
        List<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>(shadowOf(cm).getNetworkCallbacks());
        assertFalse(callbacks.isEmpty());

        // The active network is cleared before onLost and restored before onAvailable, so anything
        // the SDK queries agrees with the callback.
        shadowOf(cm).setActiveNetworkInfo(null);
        callbacks.forEach(callback -> callback.onLost(ShadowNetwork.newInstance(1)));
        // State is read right after the callbacks without polling, so the switch must happen
        // inside the callback itself.
        assertEquals(SFOnlineState.ONLINE_STATE_OFFLINE, online.queryState());
        shadowOf(cm).setActiveNetworkInfo(active);
        callbacks.forEach(callback -> callback.onAvailable(ShadowNetwork.newInstance(1)));
        assertEquals(SFOnlineState.ONLINE_STATE_ONLINE, online.queryState());
    }
}
