package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Stand-in for Umeng share's share action (not served). open() shows the share board, a list of
 * the platforms given, on the activity's UI thread (a web page calls it from its own thread);
 * share() sends the web page to the platform's app (UMShareAPI says how its answer comes back).
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;
    private SHARE_MEDIA[] displayList;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].getShowWord();
        }
        // The click gets a fresh empty SnsPlatform here, whereas Umeng's own share board passes
        // one filled in for the tapped platform.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setItems(names, (dialog, which) ->
                boardListener.onclick(new SnsPlatform(), displayList[which])).show());
    }

    public void share() {
        listener.onStart(platform);
        if (activity.getPackageManager().getLaunchIntentForPackage(platform.getPackageName()) == null) {
            listener.onError(platform, UMShareAPI.notInstalled(platform));
            return;
        }
        // Sent as a plain ACTION_SEND to the platform's app, not through the platform's own SDK as
        // Umeng does.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.getPackageName())
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, web.getDescription() + "\n" + web.getUrl());
        if (web.getThumb() != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(web.getThumb().getUrl()));
        }
        UMShareAPI.startForResult(activity, send, result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                listener.onResult(platform);
            } else {
                listener.onCancel(platform);
            }
        });
    }
}
