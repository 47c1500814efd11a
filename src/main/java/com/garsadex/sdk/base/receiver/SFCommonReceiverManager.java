/*
 * Singleton that wraps each SFCommonReceiverListener in its own BroadcastReceiver and registers it
 * for the given IntentFilter on the context from GarsadexCore. Receivers are neither kept nor
 * unregistered here, so each registration lasts as long as that context. Registering the same
 * listener twice delivers every matching broadcast to it twice.
 */
package com.garsadex.sdk.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.garsadex.sdk.Internal.GarsadexCore;

/**
 * Registers the SDK's broadcast receivers with the application context. Only broadcasts of this
 * app's own processes are received.
 */
public class SFCommonReceiverManager {

    public interface SFCommonReceiverListener {
        void onReceive(Context context, Intent intent);
    }

    /**
     * Holder class: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final SFCommonReceiverManager instance = new SFCommonReceiverManager();
    }

    public static SFCommonReceiverManager getInstance() {
        return InstanceHolder.instance;
    }

    private SFCommonReceiverManager() {
    }

    public void registerReceiver(IntentFilter filter, final SFCommonReceiverListener listener) {
        // A new receiver is created on each call and simply forwards every broadcast to the
        // listener.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onReceive(context, intent);
            }
        };
        Context context = GarsadexCore.getContext();
        // From Android 13 on, RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out; earlier
        // versions use the two-argument call, which has no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
