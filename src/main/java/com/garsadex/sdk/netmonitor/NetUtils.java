/*
 * Stateless helpers that read the active network's type and its default gateway from
 * ConnectivityManager.
 */
package com.garsadex.sdk.netmonitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;

public class NetUtils {

    /**
     * ConnectivityManager.TYPE_* of the connected active network, -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns -1 when there is no ConnectivityManager, no active network, or an active network
        // that is not connected. For example, a connected Wi-Fi network returns
        // ConnectivityManager.TYPE_WIFI, which is 1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * The gateway of the active network's default route, "" when there is none.
     */
    public static String getGateway(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        // Stays null when there is no service or no active network, which leads to the
        // empty-string result.
        LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
        if (properties != null) {
            // The first route that is a default route and has a gateway wins, and its address is
            // returned as text.
            for (RouteInfo route : properties.getRoutes()) {
                if (route.isDefaultRoute() && route.getGateway() != null) {
                    return route.getGateway().getHostAddress();
                }
            }
        }
        return "";
    }
}
