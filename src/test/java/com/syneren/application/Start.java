/*
 * Starts the whole app under Robolectric with the servers it talks to. The gateway is told to
 * accept a ticket only when the backend's redeemTicket accepts it. Both server URLs are stored in
 * SPUtils before the launcher activity is built. Each tab is then selected in turn with the main
 * looper drained, and the texts collected from main_content are printed per tab.
 */
package com.syneren.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.yhkj.cqqgyxx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import gateway.GatewayServer;

/**
 * The app's start (README): it starts the stand-in servers and points the app's settings at them,
 * Robolectric builds the application that the manifest names, starts the manifest's launcher activity
 * and the texts that each of its tabs shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        GatewayServer gateway = GatewayServer.start(0, "VPN");
        // Written before the activity is built, because the app reads these settings while it
        // starts.
        SPUtils.getInstance().put("VIRTUAL_LINK_SERVER_URL", gateway.getUrl());
        System.out.println("Secure-access gateway stand-in on " + gateway.getUrl());
        BackendServer backend = BackendServer.start(0);
        SPUtils.getInstance().put("BASE_URL", backend.getUrl());
        gateway.trustTickets(backend::redeemTicket);
        System.out.println("Backend stand-in on " + backend.getUrl());
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The launch intent's component names the launcher class; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Application " + application.getClass().getName() + ", launcher " + launcher.getName());
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Selecting a tab posts work to the main looper; idling runs it so the tab's page is
            // shown before its texts are collected.
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.findViewById(R.id.main_content), texts);
            System.out.println("[" + tabs.getTabAt(i).getText() + "]" + texts);
        }
        gateway.stop();
        backend.stop();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden view's whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews add nothing; each text goes on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
