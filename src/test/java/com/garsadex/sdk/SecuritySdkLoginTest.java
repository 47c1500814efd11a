/*
 * Drives the SDK's login flows in Robolectric against a local gateway server, which is started
 * with type "VPN" before each test and stopped after it. All tests share the singleton SFUemSDK
 * and the inner SDK held by SFSecuritySDKFactory, so tests that change listeners, the tunnel or
 * the inner SDK restore them in finally blocks to keep later tests independent. The SdkTestSupport
 * helpers (login, authStep, await) turn asynchronous auth callbacks into strings such as "success"
 * or "failed:<code>" and poll until a condition holds. freshManager builds separate
 * SecuritySdkManager instances through reflection so the test can check which server type the init
 * flags select.
 */
package com.garsadex.sdk;

import static com.garsadex.sdk.SdkTestSupport.authStep;
import static com.garsadex.sdk.SdkTestSupport.await;
import static com.garsadex.sdk.SdkTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.SdkTestSupport.Recorder;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFOnlineState;
import com.garsadex.sdk.base.SFSDKMode;
import com.garsadex.sdk.base.SFSDKType;
import com.garsadex.sdk.entry.SFOnlineEntry;
import com.garsadex.sdk.entry.SFServerSelector;
import com.garsadex.sdk.randcode.dialog.RandCodeDialog;
import com.garsadex.sdk.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import gateway.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SecuritySdkLoginTest {
    /**
     * A process-wide singleton, so any state one test sets on it outlives that test unless the
     * test resets it.
     */
    private final SFUemSDK sdk = SFUemSDK.getInstance();
    private GatewayServer gateway;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; initLoadsTheEngineOnce relies on this having already created the
        // inner SDK.
        SdkTestSupport.initSdk();
        gateway = GatewayServer.start(0, "VPN");
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void initLoadsTheEngineOnce() {
        SFSecuritySDK inner = SFSecuritySDKFactory.getInstance().getSecuritySDK();
        assertNotNull(inner);
        assertTrue(GarsadexCore.isInitialized());
        // A second initSDK must not replace the inner SDK created in setUp; the check is identity,
        // not equality.
        sdk.initSDK(RuntimeEnvironment.getApplication(), SFSDKMode.MODE_VPN, 0x20000, new HashMap<>());
        assertSame(inner, SFSecuritySDKFactory.getInstance().getSecuritySDK());
    }

    @Test
    public void passwordLoginSucceedsOnceOnlineWithItsTunnelAndLogoutEndsIt() throws Exception {
        List<String> logouts = new CopyOnWriteArrayList<>();
        // The listener records "type:errCode", so a user logout shows up below as
        // "LOGOUT_TYPE_USER:1000".
        sdk.registerLogoutListener((type, message) -> logouts.add(type + ":" + message.mErrCode));
        Recorder recorder = new Recorder();
        // One Recorder serves as both the tunnel listener and the auth listener, so its single
        // events list shows the relative order of tunnel changes and auth results.
        SecuritySdkManager.getInstance().setTunnelStatusListener(recorder);
        try {
            sdk.setAuthResultListener(recorder);
            sdk.startPasswordAuth(gateway.getUrl(), "alice", "alice123");
            // Authentication completes asynchronously, so the test polls until the recorder has
            // seen success.
            await(() -> recorder.events.contains("success"));
            // onlineAtSuccess is captured inside the success callback, so this shows the state was
            // already online when the listener fired, not only afterwards.
            assertEquals(SFOnlineState.ONLINE_STATE_ONLINE, recorder.onlineAtSuccess);
            assertEquals(gateway.getUrl(), recorder.last.mServerInfo);
            assertEquals(SFAuthStatus.AuthStatusAuthOk, sdk.getAuthStatus());
            SFOnlineEntry online = SFSecuritySDKFactory.getInstance().getSecuritySDK().getOnlineEntry();
            assertEquals("Alice", online.getOnlineInfo().get(SFOnlineEntry.KEY_USERINFO_DISPLAY_NAME));
            // Expected to be true while logged in; the same call must return false after logout.
            assertTrue(sdk.startAutoTicket());

            sdk.logout();
            await(() -> !logouts.isEmpty());
            assertEquals("LOGOUT_TYPE_USER:1000", logouts.get(0));
            assertEquals(SFAuthStatus.AuthStatusNone, sdk.getAuthStatus());
            assertFalse(sdk.startAutoTicket());
            // The whole list fixes the order: the tunnel runs and "started" arrives before auth
            // success, and the tunnel stops before "stopped". Any extra or reordered event fails
            // the test.
            assertEquals("[TUNNEL_STATUS_RUNNING, started, success, TUNNEL_STATUS_STOPPED, stopped]", recorder.events.toString());
        } finally {
            // The logout listeners and the tunnel belong to the singleton. Clearing and
            // re-initialising them stops later tests from seeing this test's callbacks or tunnel
            // state.
            sdk.clearLogoutListeners();
            sdk.getSFTunnel().init();
        }
    }

    @Test
    public void refusedLoginFailsAndForgetsTheServer() throws Exception {
        // A first good login records the server, so the refused login that follows has to actively
        // forget it.
        assertEquals("success", login(gateway, "alice", "alice123"));
        assertEquals("failed:1101", login(gateway, "alice", "wrong"));
        // After a refused login, the saved URL is cleared and the server type goes back to
        // unknown, even though an earlier login succeeded.
        assertEquals("", SPUtil.get("SP_LAST_SERVER_INPUT_URL", null));
        assertEquals(SFSDKType.SDK_TYPE_UNKNOWN, SFServerSelector.getLastServerType());
        // Nothing can accept connections on port 0, so this start is expected to fail with code
        // 2007 instead of succeeding or waiting.
        assertEquals("failed:2007", authStep(() -> sdk.startPasswordAuth("http://127.0.0.1:0", "alice", "alice123")));
    }

    @Test
    public void theSavedUrlSkipsServerAndLineSelection() throws Exception {
        login(gateway, "alice", "alice123");
        // Counts the /por/conf.csp probes made so far. The second login uses the saved URL and
        // must not add any.
        int probes = Collections.frequency(gateway.requests(), "/por/conf.csp");
        assertEquals("success", login(gateway, "alice", "alice123"));
        assertEquals(probes, Collections.frequency(gateway.requests(), "/por/conf.csp"));
    }

    @Test
    public void otherLoginFormsReachTheGateway() throws Exception {
        String url = gateway.getUrl();
        // SMS primary auth reports progress rather than success, because it waits for the code
        // that was sent.
        assertEquals("progress:AUTH_TYPE_PRIMARY_SMS", authStep(() -> sdk.startPrimarySmsAuth(url, "13800000001")));
        List<Boolean> resent = new CopyOnWriteArrayList<>();
        // Asks for the code again during the SMS auth in progress; the callback arrives
        // asynchronously, hence the await.
        sdk.getSFAuth().regetSmsCode((success, message) -> resent.add(success));
        await(() -> !resent.isEmpty());
        assertTrue(resent.get(0));
        // sentCode returns the code the gateway issued for that phone number, so the secondary
        // step submits a valid one.
        assertEquals("success", authStep(() -> sdk.doSecondaryAuth(SFAuthType.AUTH_TYPE_PRIMARY_SMS,
                Collections.singletonMap("sms_code", gateway.sentCode("13800000001")))));

        // A temporary certificate file with fixed content; together with "certpwd" the gateway
        // expects it to log in.
        File cert = File.createTempFile("alice", ".cert");
        Files.write(cert.toPath(), "alice-cert".getBytes());
        assertEquals("success", authStep(() -> sdk.getSFAuth().startCertAuth(url, cert.getPath(), "certpwd")));
        assertEquals("success", authStep(() -> sdk.getSFAuth().startPrimaryAuth(url, "/por/login_face.csp", "face-alice")));
        assertEquals("success", authStep(() -> sdk.getSFAuth().startThirdAuth(url, Collections.singletonMap("dingtalk_code", "dt-alice"))));
        // The forgot-password flow starts with an SMS pre-step, so it reports progress with the
        // PRE type instead of success.
        assertEquals("progress:AUTH_TYPE_PRIMARY_SMS_PRE", authStep(() -> SFMobileSecuritySDK.getInstance().startPrimaryForgetPwdAuth(url)));
    }

    /** An SDP gateway's image check needs the rand-code option, replayed into the rebuilt inner SDK. */
    @Test
    public void randCodeDialogChecksTheCodeOnTheTopActivity() throws Exception {
        // An activity is created first because the rand-code dialog is shown on the top activity.
        Robolectric.buildActivity(Activity.class).setup();
        login(gateway, "alice", "alice123");
        SFSecuritySDK vpnSdk = SFSecuritySDKFactory.getInstance().getSecuritySDK();
        // A second gateway, of type SDP. Logging in to it makes the SDK replace the inner SDK used
        // for the VPN login, which the assertNotSame below checks.
        GatewayServer sdp = GatewayServer.start(0, "SDP");
        try {
            Recorder recorder = new Recorder();
            sdk.setAuthResultListener(recorder);
            sdk.startPasswordAuth(sdp.getUrl(), "bob", "bob123");
            // The dialog appears asynchronously, so the test waits until it is both the latest
            // dialog and showing.
            await(() -> ShadowDialog.getLatestDialog() instanceof RandCodeDialog && ShadowDialog.getLatestDialog().isShowing());
            assertNotSame(vpnSdk, SFSecuritySDKFactory.getInstance().getSecuritySDK());
            RandCodeDialog dialog = (RandCodeDialog) ShadowDialog.getLatestDialog();
            // The code input is the second child of rand_flayout; if that layout changes, this
            // cast breaks.
            EditText input = (EditText) ((ViewGroup) dialog.findViewById(R.id.rand_flayout)).getChildAt(1);

            // Pressing done with empty input shows an alert with the empty-code message instead of
            // checking a code.
            input.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals("验证码不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

            String code = sdp.sentCode("bob");
            // Chooses a code that is certain to differ from the issued one: "1111" if the gateway
            // sent "0000", otherwise "0000". Setting the text alone triggers the check.
            input.setText(code.equals("0000") ? "1111" : "0000");
            await(() -> dialog.findViewById(R.id.check_code_fail).getVisibility() == View.VISIBLE);
            // A wrong code leaves the auth listener uncalled, shows the failure view and clears
            // the input, with the dialog still open.
            assertTrue(recorder.events.isEmpty());
            assertEquals("", input.getText().toString());

            // Refresh fetches a new image; the second rand_code.csp request confirms it, and
            // sentCode then returns the new code.
            dialog.findViewById(R.id.fresh_randcode).performClick();
            await(() -> Collections.frequency(sdp.requests(), "/por/rand_code.csp") == 2);
            input.setText(sdp.sentCode("bob"));
            await(() -> !recorder.events.isEmpty());
            assertEquals("success", recorder.events.get(0));
            // A correct code finishes the auth with success and closes the dialog.
            assertFalse(dialog.isShowing());

            sdk.startPasswordAuth(sdp.getUrl(), "bob", "bob123");
            // Another login must bring up a new dialog; the await compares by identity with the
            // first one.
            await(() -> ShadowDialog.getLatestDialog() instanceof RandCodeDialog && ShadowDialog.getLatestDialog() != dialog);
            // a new image check while one is shown takes its place
            Dialog shown = ShadowDialog.getLatestDialog();
            sdk.startPasswordAuth(sdp.getUrl(), "bob", "bob123");
            await(() -> ShadowDialog.getLatestDialog() != shown);
            assertFalse(shown.isShowing());
            // Back cancels the image check, and the auth reports failed:1703 as the recorder's
            // second event.
            ShadowDialog.getLatestDialog().findViewById(R.id.back).performClick();
            assertEquals("failed:1703", recorder.events.get(1));
        } finally {
            sdp.stop();
        }
    }

    @Test
    public void flagsForceTheServerType() throws Exception {
        // Saved because the managers built below can replace the inner SDK; the finally block puts
        // it back.
        SFSecuritySDK inner = SFSecuritySDKFactory.getInstance().getSecuritySDK();
        try {
            // 0x20000 alone selects SDP and 0x10000 alone does not. The non-SDP case also records
            // VPN as the last server type.
            assertTrue(freshManager(0x20000).isSdpType());
            assertFalse(freshManager(0x10000).isSdpType());
            assertEquals(SFSDKType.SDK_TYPE_VPN, SFServerSelector.getLastServerType());
            SFServerSelector.setLastServerType(SFSDKType.SDK_TYPE_SDP);
            // With both bits (0x30000) the manager follows the last server type, set to SDP just
            // before, and leaves it at SDP.
            assertTrue(freshManager(0x30000).isSdpType());
            assertEquals(SFSDKType.SDK_TYPE_SDP, SFServerSelector.getLastServerType());
        } finally {
            SFSecuritySDKFactory.getInstance().updateSecuritySDK(inner);
        }
    }

    private static SecuritySdkManager freshManager(int flags) throws Exception {
        // The no-argument constructor is not public, hence setAccessible. Each call yields a
        // manager separate from the getInstance singleton.
        Constructor<SecuritySdkManager> constructor = SecuritySdkManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        SecuritySdkManager manager = constructor.newInstance();
        manager.initSdk(RuntimeEnvironment.getApplication(), SFSDKMode.MODE_VPN, flags, new HashMap<>());
        return manager;
    }
}
