/*
 * Loads the SDK's native library in the static initializer unless NativeLibUtils says to skip it;
 * calling load() forces that initializer to run and otherwise only logs.
 */
package com.garsadex.sdk.Internal;

import android.util.Log;

import com.garsadex.sdk.utils.NativeLibUtils;

public class LoadLibraryHelper
{
    private static final String TAG = "LoadLibraryHelper";

    static
    {
        Log.i(TAG, "will loadLibrary sangforsdk");
        if(!NativeLibUtils.shouldSkipLoad())
        {
            System.loadLibrary("sangforsdk");
        }
        Log.i(TAG, "did loadLibrary sangforsdk");
    }

    public static void load()
    {
        Log.i(TAG, "load called.");
    }
}
