/*
 * Checks that a listener registered on the dispatcher singleton receives the engine's events in
 * order as event:data strings, one for login and one for logout.
 */
package com.garsadex.atrust.JNIBridge;

import static com.garsadex.sdk.SdkTestSupport.await;
import static com.garsadex.sdk.SdkTestSupport.login;
import static org.junit.Assert.assertEquals;

import com.garsadex.sdk.SFUemSDK;
import com.garsadex.sdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import gateway.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class NativeEventDispatcherTest {

    @Test
    public void engineEventsReachARegisteredListener() throws Exception {
        SdkTestSupport.initSdk();
        GatewayServer gateway = GatewayServer.start(0, "VPN");
        // A thread-safe list, since the dispatcher may call the listener from a thread other than
        // the test's.
        List<String> events = new CopyOnWriteArrayList<>();
        NativeEventDispatcher.Listener listener = (event, data) -> events.add(event + ":" + data);
        NativeEventDispatcher.getInstance().registerListener(listener);
        try {
            login(gateway, "alice", "alice123");
            SFUemSDK.getInstance().logout();
            // Polls until both events arrive, running main-looper tasks in between.
            await(() -> events.size() == 2);
            assertEquals("[online:Alice, logout:注销成功]", events.toString());
        } finally {
            // Unregistering in finally keeps this listener off the shared singleton even when an
            // assertion fails.
            NativeEventDispatcher.getInstance().unregisterListener(listener);
            gateway.stop();
        }
    }
}
