/*
 * Supplies the application logic that Tinker's DefaultApplicationLike runs on behalf of the real
 * Application, wiring in MultiDex, Beta hot patching and Bugly. Setup happens in two phases:
 * onBaseContextAttached installs MultiDex, hands this object to Beta.installTinker, installs a
 * patch listener and sets the notification options, and onCreate later initialises Bugly with the
 * application. The listener only logs patch events, except that a successful apply also opens
 * PatchApplySuccessPopup on the LitePal context.
 */
package com.syneren.application.tinker;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.yhkj.cqqgyxx.R;
import com.syneren.model_launch.activity.PatchApplySuccessPopup;

import java.util.Locale;

import me.andy.mvvmhabit.util.LogUtil;

import org.litepal.LitePalApplication;

public class TinkerApplicationLike extends DefaultApplicationLike {
    public TinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long
            applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime,
               tinkerResultIntent );
    }

    @TargetApi( Build.VERSION_CODES.ICE_CREAM_SANDWICH )
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Forwards to the hosting Application, because this class is not itself an Application and
        // cannot receive lifecycle callbacks on its own.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    @TargetApi( Build.VERSION_CODES.ICE_CREAM_SANDWICH )
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed on the base context before any Beta call, so classes in secondary
        // dex files are available to the setup that follows.
        MultiDex.install(base);
        Beta.installTinker(this);
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFileUrl) {
                LogUtil.d("补丁下载地址" + patchFileUrl);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // The percentage is savedLength * 100 / totalLength in long arithmetic, then cast
                // to int. For 512 of 2048 bytes it logs 25, and a totalLength of 0 logs 0 instead
                // of dividing by zero.
                LogUtil.d(String.format(Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
            }

            @Override
            public void onDownloadSuccess(String msg) {
                LogUtil.d("补丁下载成功");
            }

            @Override
            public void onDownloadFailure(String msg) {
                LogUtil.d("补丁下载失败");
            }

            @Override
            public void onApplySuccess(String msg) {
                LogUtil.d("补丁应用成功");
                new PatchApplySuccessPopup( LitePalApplication.getContext()).showPopupWindow();
            }

            @Override
            public void onApplyFailure(String msg) {
                LogUtil.d("补丁应用失败");

            }

            @Override
            public void onPatchRollback() {
                LogUtil.d("补丁回滚");

            }
        };
        // These settings are written during base-context attachment, which comes before onCreate,
        // so they are already in place when Bugly.init runs.
        Bugly.setIsDevelopmentDevice(base, false);
        Beta.enableNotification = true;
        Beta.largeIconId = R.mipmap.xxtb;
        Beta.smallIconId = R.drawable.jpush_notification_icon;
    }

}
