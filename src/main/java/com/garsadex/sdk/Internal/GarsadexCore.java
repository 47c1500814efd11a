/*
 * Stores the application context, package name and a main-looper Handler for the whole process,
 * and runs the SDK's one-time startup. init fills those values, then sets the sandbox context,
 * starts activity lifecycle tracking, configures logging and master/slave mode, and, if handed an
 * Application, registers a foreground listener. The static getters return null until init has run,
 * and a repeat init returns early once the flag is set.
 */
package com.garsadex.sdk.Internal;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garsadex.sdk.lifecyclemonitor.ActivityLifeManager;
import com.garsadex.sdk.lifecyclemonitor.Foreground;
import com.garsadex.sdk.sandbox.SandboxManager;
import com.garsadex.sdk.sandbox.log.SandboxLog;
import com.garsadex.sdk.sandbox.masterslave.MasterSlaveModeManager;
import com.garsadex.sdk.utils.SFLogN;

import java.io.File;

/**
 * Process-wide singleton created lazily through the holder class; its fields are set only by
 * init.
 */
public class GarsadexCore
{
    /**
     * Read and written only inside the static synchronized methods, which lock on the class, so
     * init's check-then-run sequence cannot overlap with itself.
     */
    private boolean initialized = false;

    /**
     * The application context when getApplicationContext returns one, otherwise the context that
     * was passed to init.
     */
    private Context appContext;

    private String packageName;

    /**
     * Bound to the main looper so other classes, such as RandCodeManager, can post UI work to the
     * main thread.
     */
    private Handler mainHandler;

    private GarsadexCore()
    {
    }

    public static final GarsadexCore getInstance()
    {
        return InstanceHolder.instance;
    }

    public static Context getContext()
    {
        return getInstance().appContext;
    }

    public static String getPackageName()
    {
        return getInstance().packageName;
    }

    public static Handler getMainHandler()
    {
        return getInstance().mainHandler;
    }

    public static synchronized boolean isInitialized()
    {
        return getInstance().initialized;
    }

    public static synchronized void init(Context context)
    {
        GarsadexCore core = GarsadexCore.getInstance();
        SFLogN.info("GarsadexCore", "GarsadexCore init : " + core.initialized);
        if (core.initialized)
        {
            return;
        }
        // Keeping the application context instead of a passed Activity avoids holding that
        // Activity for the life of the process; the given context is kept only when
        // getApplicationContext returns null.
        core.appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        core.packageName = context.getPackageName();
        core.mainHandler = new Handler(Looper.getMainLooper());

        //初始化SandboxManager的上下文
        SandboxManager.setContext(core.appContext);

        //初始化activity生命周期管理类
        ActivityLifeManager.init();

        initLogging(core.appContext);

        MasterSlaveModeManager.getInstance().init(core.appContext);

        try
        {
            // Foreground tracking is installed only when the caller passes the Application itself;
            // any other context skips it, even though its application context was stored above.
            if (context instanceof Application)
            {
                Foreground.init((Application) context);
                // 监听应用前后台切换。
                Foreground.get().addListener(ActivityLifeManager.getForegroundListener());
                SFLogN.info("GarsadexCore", "current context is application, add Foreground init");
            }
        }
        catch (Exception e)
        {
            // The failure is logged and swallowed, so init still reaches the flag below.
            SFLogN.warn2("GarsadexCore", "can not registerActivityLifecycleCallbacks for this application", "", e);
        }

        // Set only at the end, so if a step outside the try throws, the flag stays false and the
        // next call reruns the whole sequence.
        core.initialized = true;
        SFLogN.info("GarsadexCore", "GarsadexCore init call " + context);
    }

    /**
     * Switches SFLogN to mode 2 only when consoleLog.txt exists; the name is appended to
     * getLogBasePath by plain concatenation, so that path must end with a separator for the file
     * to be found.
     */
    private static void initLogging(Context context)
    {
        SFLogN.init(context);
        File consoleFile = new File(SFLogN.getLogBasePath() + "consoleLog.txt");
        if (consoleFile.exists())
        {
            SFLogN.updateLogMode(context, 2);
            SFLogN.info("GarsadexCore", "consoleLogFile exit, path: " + consoleFile.getAbsolutePath());
        }

        SandboxLog.setLogDelegate(new SandboxLogger());
    }

    /**
     * The JVM initializes this class on the first getInstance call, which makes creation
     * thread-safe without explicit locking.
     */
    private static final class InstanceHolder
    {
        private static final GarsadexCore instance = new GarsadexCore();
    }

}
