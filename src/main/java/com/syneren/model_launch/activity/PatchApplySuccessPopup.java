/*
 * Inflates the popup layout at full width and wrapped height, makes its confirm button dismiss it,
 * and shows it centred over the activity that AppManager reports as current.
 */
package com.syneren.model_launch.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.yhkj.cqqgyxx.R;

import me.andy.mvvmhabit.base.AppManager;

/**
 * Tells the user that a patch was applied (it works from the next start). It is made with the
 * application's context, so it shows over the activity on top.
 */
public class PatchApplySuccessPopup extends PopupWindow {
    public PatchApplySuccessPopup(Context context) {
        // The final true makes the window focusable, so the back key can close it too.
        super(LayoutInflater.from(context).inflate(R.layout.popup_patch_apply_success, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.popup_patch_confirm).setOnClickListener(view -> dismiss());
    }

    public void showPopupWindow() {
        Activity activity = AppManager.getAppManager().currentActivity();
        // With no current activity nothing is shown.
        if (activity != null) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
