/*
 * Answers the sandbox bridge's host callbacks by forwarding each to an SDK singleton: new intents
 * and activity launches go to MasterSlaveModeManager, storage and config paths to
 * StoreInfoManager, and device ID setup to DeviceIdCacheManager. onInitDone takes no action.
 */
package com.garsadex.sdk.Internal;

import android.content.Context;

import com.garsadex.sdk.device.DeviceIdCacheManager;
import com.garsadex.sdk.device.StoreInfoManager;
import com.garsadex.sdk.sandbox.bridge.SandboxBridge;
import com.garsadex.sdk.sandbox.common.CommonInfo;
import com.garsadex.sdk.sandbox.masterslave.MasterSlaveModeManager;

public class SandboxCallbacks implements SandboxBridge.HostCallback
{

    @Override
    public void onNewIntent(Object obj)
    {
        MasterSlaveModeManager.getInstance().handleNewIntent(obj);
    }

    @Override
    public void onLaunchActivity(Object obj)
    {
        MasterSlaveModeManager.getInstance().handleLaunchActivity(obj);
    }

    @Override
    public void onInitDone()
    {

    }

    @Override
    public String getExternStorePath()
    {
        return StoreInfoManager.getInstance().getExternStorePath();
    }

    @Override
    public void initDeviceId(Context context)
    {
        DeviceIdCacheManager.getInstance().init(context);
    }

    @Override
    public String[] getGarsadexConfigPaths()
    {
        return StoreInfoManager.getInstance().getGarsadexConfigPaths();
    }

    /**
     * The sandbox side always receives null from this host and gets no common info.
     */
    @Override
    public CommonInfo getCommonInfo()
    {
        return null;
    }

    @Override
    public String getLocalDataStorageDir()
    {
        return StoreInfoManager.getInstance().getLocalDataStorageDir();
    }
}
