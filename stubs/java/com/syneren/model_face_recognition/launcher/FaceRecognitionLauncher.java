package com.syneren.model_face_recognition.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import me.andy.mvvmhabit.util.LogUtil;

/**
 * Stand-in for the face recognition module (a camera device with its vendor's recogniser, not
 * available here): it asks the host for the face recognition screen with the address where the
 * captured face is to be saved (extra "imageSaveUrl"); a host without one only logs it.
 */
public final class FaceRecognitionLauncher {
    public static final String ACTION = "com.syneren.model_face_recognition.RECOGNIZE";

    private FaceRecognitionLauncher() {
    }

    public static void start(Context context, String imageSaveUrl) {
        Intent intent = new Intent(ACTION).putExtra("imageSaveUrl", imageSaveUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.w("no face recognition on this device: " + imageSaveUrl);
        }
    }
}
