package com.garsadex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFBaseMessage;
import com.garsadex.sdk.base.SFOnlineState;
import com.garsadex.sdk.base.SFSDKMode;
import com.garsadex.sdk.base.SFTunnelStatus;
import com.garsadex.sdk.base.SFTunnelStatusListener;
import com.garsadex.sdk.lifecyclemonitor.Foreground;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import gateway.GatewayServer;

/**
 * Starts the SDK as the app does and waits for the engine's results on the main looper.
 */
final class SdkTestSupport {

    /** Records "success", "failed:<code>", "progress:<type>" and tunnel events in order. */
    static class Recorder implements SFAuthResultListener, SFTunnelStatusListener {
        final List<String> events = new CopyOnWriteArrayList<>();
        volatile SFBaseMessage last;
        volatile SFOnlineState onlineAtSuccess;

        @Override
        public void onAuthFailed(SFBaseMessage message) {
            events.add("failed:" + message.mErrCode);
        }

        @Override
        public void onAuthProgress(SFAuthType type, SFBaseMessage message) {
            events.add("progress:" + type);
        }

        @Override
        public void onAuthSuccess(SFBaseMessage message) {
            last = message;
            onlineAtSuccess = SFSecuritySDKFactory.getInstance().getSecuritySDK().getOnlineEntry().queryState();
            events.add("success");
        }

        @Override
        public void onTunnelStatusChanged(SFTunnelStatus status) {
            events.add(status.name());
        }

        @Override
        public void onTunnelStarted(SFBaseMessage message) {
            events.add("started");
        }

        @Override
        public void onTunnelStoped() {
            events.add("stopped");
        }
    }

    private SdkTestSupport() {
    }

    static void initSdk() {
        SFUemSDK.getInstance().initSDK(RuntimeEnvironment.getApplication(), SFSDKMode.MODE_VPN, 2, new HashMap<>());
        Foreground.init(RuntimeEnvironment.getApplication());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Runs an auth step with a new recorder and waits for its first result. */
    static String authStep(Runnable step) throws InterruptedException {
        Recorder recorder = new Recorder();
        SFUemSDK.getInstance().setAuthResultListener(recorder);
        step.run();
        await(() -> !recorder.events.isEmpty());
        return recorder.events.get(0);
    }

    static String login(GatewayServer gateway, String user, String password) throws InterruptedException {
        return authStep(() -> SFUemSDK.getInstance().startPasswordAuth(gateway.getUrl(), user, password));
    }
}
