/*
 * Checks SFMobileSecuritySDK's services apart from login, under Robolectric. These are log writing
 * and packing, whitelist and SPA config checks, root and emulator detection, sandbox data
 * migration and clearing, sub-app launching gated by an app whitelist, and sharing the online
 * state with other processes over broadcasts. Each test starts from SdkTestSupport.initSdk, and
 * tests that change singleton state (the whitelist, the inner SDK) restore it. fromOtherProcess
 * lets a test pose as another process of the app. answered then looks for the SDK's reply among
 * the broadcasts sent after a given index.
 */
package com.garsadex.sdk;

import static com.garsadex.sdk.SdkTestSupport.await;
import static com.garsadex.sdk.SdkTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFOnlineState;
import com.garsadex.sdk.entry.SFLaunchInfo;
import com.garsadex.sdk.entry.SFOnlineEntry;
import com.garsadex.sdk.utils.SFLogN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import gateway.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SecuritySdkServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SFMobileSecuritySDK sdk = SFMobileSecuritySDK.getInstance();

    @Before
    public void setUp() {
        SdkTestSupport.initSdk();
    }

    @Test
    public void logsArePackedAndFilteredByLevel() throws Exception {
        File debug = new File(app.getCacheDir(), "debug.txt");
        Files.write(debug.toPath(), "app side".getBytes());
        // At level ERROR the warn line is dropped. Lowering the level to INFO afterwards lets the
        // info line through, so the level applies when a line is written to sdk.log.
        new SFLog().setLogLevel(Log.ERROR);
        SFLogN.warn("test", "dropped line");
        new SFLog().setLogLevel(Log.INFO);
        SFLogN.info("test", "kept line");
        // sdk.log lines take the form "I/tag: message", as the assertion below expects.
        String log = new String(Files.readAllBytes(new File(sdk.getSDKLogDir(), "sdk.log").toPath()));
        assertTrue(log.contains("I/test: kept line"));
        assertFalse(log.contains("dropped line"));

        // packLog zips sdk.log first and then the extra file under its bare name; the expected
        // entry list fixes both the names and the order.
        try (ZipFile zip = new ZipFile(sdk.packLog(debug.getPath()))) {
            assertEquals("[sdk.log, debug.txt]", zip.stream().map(ZipEntry::getName).collect(Collectors.toList()).toString());
        }
    }

    @Test
    public void networkWhitelistAndSpaConfigAreChecked() throws Exception {
        // A semicolon-separated mix of CIDR ranges and single addresses is accepted. A /33 prefix
        // is longer than IPv4's 32 bits, so that call returns false.
        assertTrue(sdk.setNetworkWhitelist("10.0.0.0/8;192.168.1.7"));
        assertFalse(sdk.setNetworkWhitelist("10.0.0.0/33"));
        File spa = new File(app.getCacheDir(), "spa.json");
        Files.write(spa.toPath(), "{\"seed\":\"1\"}".getBytes());
        List<String> results = new ArrayList<>();
        // The callback must run before setSpaConfig returns, because results is checked right
        // after with no await.
        SFUemSDK.setSpaConfig(spa.getPath(), (success, message) -> results.add(success + ":" + message.mErrCode));
        assertEquals("[true:1000]", results.toString());
    }

    @Test
    public void deviceChecksAndDataClearing() throws Exception {
        // In this test the build tags decide isDeviceRooted: release-keys means not rooted,
        // test-keys means rooted.
        ShadowBuild.setTags("release-keys");
        assertFalse(sdk.isDeviceRooted());
        ShadowBuild.setTags("test-keys");
        assertTrue(sdk.isDeviceRooted());
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:14");
        assertTrue(sdk.isRunOnEmulator());

        // A file under the old external-storage path garsadex/<package>/ means migration is
        // needed. After migrating, the file sits under the app's external files dir and no further
        // migration is reported.
        File legacy = new File(Environment.getExternalStorageDirectory(), "garsadex/" + app.getPackageName() + "/store.db");
        legacy.getParentFile().mkdirs();
        Files.write(legacy.toPath(), "data".getBytes());
        assertTrue(sdk.isNeedMigrateData(app));
        sdk.doMigrateSandBoxData(app);
        assertTrue(new File(app.getExternalFilesDir(null), "garsadex/store.db").isFile());
        assertFalse(sdk.isNeedMigrateData(app));

        File data = new File(app.getFilesDir(), "user.txt");
        Files.write(data.toPath(), "x".getBytes());
        // Clearing finishes asynchronously, so the test waits for the file to disappear.
        sdk.clearApplicationData(app);
        await(() -> !data.exists());
    }

    @Test
    public void onlyAuthorizedSubAppsAreLaunched() throws Exception {
        ComponentName main = new ComponentName("com.example.sub", "com.example.sub.Main");
        // Registers a launcher activity for the sub-app package so that the package manager can
        // resolve its launch intent.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        List<String> launched = new ArrayList<>();
        sdk.setAppLaunchListener(info -> launched.add(info.packageName));
        SFLaunch launch = SFUemSDK.getInstance().getSFLaunch();
        SFLaunchInfo info = new SFLaunchInfo("com.example.sub", null);
        try {
            // With no whitelist the package is not authorised, and launchSubApp starts nothing.
            assertFalse(launch.checkAppAuthorized(info));
            launch.launchSubApp(app, "com.example.sub", null, (Bundle) null);
            assertNull(shadowOf(app).getNextStartedActivity());

            sdk.setWhiteAppList(new String[]{"com.example.sub"}, null);
            // Once the package is whitelisted, the launch starts its launcher activity and the
            // launch listener receives the package name.
            assertTrue(launch.launchSubApp(app, info));
            assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
            assertEquals("[com.example.sub]", launched.toString());
            // The pushed data goes out as a broadcast with extra com.garsadex.extra.DATA,
            // addressed to the sub-app's package; the last broadcast sent is that one.
            assertTrue(launch.pushDataToSubApp("hello"));
            Intent pushed = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
            assertEquals("hello", pushed.getStringExtra("com.garsadex.extra.DATA"));
            assertEquals("com.example.sub", pushed.getPackage());
            // Launching the host app is refused both with a null intent and with an empty package
            // name.
            assertFalse(launch.launchHostApp(app, null, "com.example.host", null));
            assertFalse(launch.launchHostApp(app, new Intent(), "", null));

            SFSecuritySDK inner = SFSecuritySDKFactory.getInstance().getSecuritySDK();
            // With no inner SDK, even a whitelisted app fails to launch; the inner SDK is put back
            // right after.
            SFSecuritySDKFactory.getInstance().updateSecuritySDK(null);
            assertFalse(launch.launchSubApp(app, info));
            SFSecuritySDKFactory.getInstance().updateSecuritySDK(inner);
        } finally {
            // The whitelist lives on the singleton; clearing it keeps later tests from finding
            // com.example.sub authorised.
            sdk.setWhiteAppList(null, null);
        }
    }

    /** The engine is rebuilt (other server type) so that its receivers belong to this test. */
    @Test
    public void onlineStateIsSharedWithTheAppsOtherProcesses() throws Exception {
        // Picks whichever server type the manager is not using now.
        GatewayServer gateway = GatewayServer.start(0, SecuritySdkManager.getInstance().isSdpType() ? "VPN" : "SDP");
        try {
            login(gateway, "alice", "alice123");
            SFOnlineEntry online = SFSecuritySDKFactory.getInstance().getSecuritySDK().getOnlineEntry();
            // Broadcasts before this index are not the reply to this test's query; answered only
            // looks at later ones.
            int sent = shadowOf(app).getBroadcastIntents().size();
            // A query from another process; the main process is expected to reply with an
            // online-state-change broadcast carrying key_is_online true.
            app.sendBroadcast(fromOtherProcess("com_garsadex_process_msg_action_qeury_online_state"));
            await(() -> answered(sent, "com_garsadex_process_msg_action_online_state_chagne", "key_is_online", "true"));

            // A multi-process message on topic online_state with content "0" takes this process
            // offline and resets the auth status to none.
            app.sendBroadcast(fromOtherProcess("com_garsadex_action_multi_process_pro").addCategory("com_garsadex_category_multi_process_pro")
                    .putExtra("key_send_from_main_process", true).putExtra("key_topic", "online_state").putExtra("key_content", "0"));
            await(() -> online.queryState() == SFOnlineState.ONLINE_STATE_OFFLINE);
            assertEquals(SFAuthStatus.AuthStatusNone, sdk.getAuthStatus());
            // An online-state-change with key_is_online true brings the state back to online and
            // auth OK without a new login.
            app.sendBroadcast(fromOtherProcess("com_garsadex_process_msg_action_online_state_chagne")
                    .addCategory("com_garsadex_online_msg_catagory").putExtra("key_is_online", true));
            await(() -> online.queryState() == SFOnlineState.ONLINE_STATE_ONLINE);
            assertEquals(SFAuthStatus.AuthStatusAuthOk, sdk.getAuthStatus());

            int beforeLogout = shadowOf(app).getBroadcastIntents().size();
            sdk.logout();
            // Logout is announced to the other processes as a multi-process message with
            // key_content "0".
            await(() -> answered(beforeLogout, "com_garsadex_action_multi_process_pro", "key_content", "0"));
        } finally {
            gateway.stop();
        }
    }

    private Intent fromOtherProcess(String action) {
        // Real process ids are positive, so -2 can never match the current process; setPackage
        // keeps the broadcast within the app.
        return new Intent(action).setPackage(app.getPackageName()).putExtra("key_process_id", -2);
    }

    private boolean answered(int from, String action, String key, String value) {
        List<Intent> intents = new ArrayList<>(shadowOf(app).getBroadcastIntents());
        // Compares through String.valueOf, so a boolean extra true matches the expected text
        // "true".
        return intents.subList(from, intents.size()).stream().anyMatch(intent -> action.equals(intent.getAction())
                && intent.getExtras() != null && value.equals(String.valueOf(intent.getExtras().get(key))));
    }
}
