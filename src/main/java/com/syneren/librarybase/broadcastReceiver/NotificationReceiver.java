/*
 * Opens the activity whose fully qualified class name arrives in the broadcast's "className"
 * extra, handing the class to ActivityRouter. A name that cannot be loaded is only printed, and
 * nothing is started.
 */
package com.syneren.librarybase.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syneren.librarybase.util.ActivityRouter;

import me.andy.mvvmhabit.util.LogUtil;

/**
 * ==================================
 * Description：推送消息广播
 * ==================================
 */

public class NotificationReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtil.d("进来了");
        try {

            Bundle bundle = intent.getExtras();
            // Class.forName needs the package-qualified name, so a bare name such as
            // "MainActivity" throws ClassNotFoundException.
            Class<?> cls = Class.forName(bundle.getString("className"));
            ActivityRouter.getInstance().startActivity(context,cls);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
