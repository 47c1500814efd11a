/*
 * Shares one ConnectivityManager network callback among any number of NetworkStateListener
 * objects. The callback is registered when the first listener arrives and unregistered when the
 * last one leaves. Every onAvailable or onLost builds a fresh status map from
 * NetUtils.getNetworkType and passes it, together with the map it replaces, to every listener. A
 * map is never changed after it has been handed out.
 */
package com.garsadex.sdk.netmonitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import com.garsadex.sdk.Internal.GarsadexCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the host's networks while anyone listens. Listeners get the new and the previous state,
 * each a map whose "network_status" is "3" when no network is left and otherwise the
 * ConnectivityManager.TYPE_* of the active network.
 */
public class NetworkMonitorBridge {
    public static final String KEY_NETWORK_STATUS = "network_status";
    public static final String STATUS_DISABLED = "3";
    private static final NetworkMonitorBridge INSTANCE = new NetworkMonitorBridge();

    public interface NetworkStateListener {
        void onNetworkStateChanged(Map<String, String> recoveryState, Map<String, String> changedState);
    }

    /**
     * Copy-on-write, because changed() iterates this list on the callback's thread while register
     * and unregister modify it. A listener added twice is stored twice.
     */
    private final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();
    private ConnectivityManager.NetworkCallback callback;
    /**
     * Starts empty, so the first change reports an empty previous map.
     */
    private Map<String, String> state = new HashMap<>();

    public static NetworkMonitorBridge getInstance() {
        return INSTANCE;
    }

    public synchronized void registerNetworkStateListener(NetworkStateListener listener) {
        listeners.add(listener);
        // Only one callback is registered, no matter how many listeners join.
        if (callback != null) {
            return;
        }
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                changed();
            }

            @Override
            public void onLost(Network network) {
                changed();
            }
        };
        // The request is built with no extra criteria.
        connectivity().registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
    }

    public synchronized void unRegisterNetworkStateListener(NetworkStateListener listener) {
        listeners.remove(listener);
        // Removing an unknown listener does nothing harmful; the callback is removed only once the
        // list is empty.
        if (listeners.isEmpty() && callback != null) {
            connectivity().unregisterNetworkCallback(callback);
            callback = null;
        }
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) GarsadexCore.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void changed() {
        int type = NetUtils.getNetworkType(GarsadexCore.getContext());
        Map<String, String> previous = state;
        state = new HashMap<>();
        // Example: losing the last network makes the type -1, which is stored as "3"; a connected
        // mobile network gives "0", ConnectivityManager.TYPE_MOBILE.
        state.put(KEY_NETWORK_STATUS, type < 0 ? STATUS_DISABLED : String.valueOf(type));
        for (NetworkStateListener listener : listeners) {
            // The new map is passed as the first argument and the previous map as the second.
            listener.onNetworkStateChanged(state, previous);
        }
    }
}
