package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Umeng share's entry (not served). Sign-in and share are done by the platform's app
 * (QQ, WeChat): the app is started for a result, and its answer is handed to the listener (RESULT_OK
 * is success, with the extras of the answer as the user's profile; anything else is a cancel). An
 * app that is not installed is an error.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Intent login = activity.getPackageManager().getLaunchIntentForPackage(platform.getPackageName());
        if (login == null) {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, notInstalled(platform));
            return;
        }
        startForResult(activity, login, result -> {
            if (result.getResultCode() != Activity.RESULT_OK) {
                listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
                return;
            }
            Map<String, String> profile = new HashMap<>();
            if (result.getData() != null && result.getData().getExtras() != null) {
                for (String key : result.getData().getExtras().keySet()) {
                    profile.put(key, String.valueOf(result.getData().getExtras().get(key)));
                }
            }
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
        });
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException("没有安装" + platform.getShowWord());
    }

    static void startForResult(Activity activity, Intent intent, ActivityResultCallback<ActivityResult> callback) {
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> started = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "umeng-" + UUID.randomUUID(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    callback.onActivityResult(result);
                });
        launcher[0] = started;
        started.launch(intent);
    }
}
