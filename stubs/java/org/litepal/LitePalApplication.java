/*
 * A plain class here, while LitePal's own LitePalApplication extends Application.
 */
package org.litepal;

import android.content.Context;

/**
 * Stand-in for LitePal's LitePalApplication (LitePal is not served): the context that
 * LitePal.initialize was given.
 */
public class LitePalApplication {
    static Context context;

    public static Context getContext() {
        return context;
    }
}
