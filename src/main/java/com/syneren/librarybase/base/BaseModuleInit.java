/*
 * Base-layer module initializer driven through the two IModuleInit phases. onInitAhead sets up the
 * utility classes, logging, routing, Umeng analytics and share keys, the Stetho debugging bridge
 * and the VPN SDK. onInitLow applies a StrictMode VM policy. The static block registers global
 * SmartRefreshLayout header and footer factories once, when the class is first loaded, so every
 * refresh layout created afterwards gets a water-drop header and a classic footer with 20-size
 * drawables. Both phases return false.
 */
package com.syneren.librarybase.base;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.facebook.stetho.Stetho;
import com.garsadex.sdk.SFUemSDK;
import com.garsadex.sdk.base.SFSDKExtras;
import com.garsadex.sdk.base.SFSDKMode;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;

import me.andy.mvvmhabit.util.LogUtil;

public class BaseModuleInit implements  IModuleInit {

    static {

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(com.syneren.librarybase.R.color.color_0A82E6,android.R.color.white);//全局设置主题颜色
            return new WaterDropHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            ClassicsFooter classicsFooter=  new ClassicsFooter(context);
            classicsFooter.setDrawableSize(20);
            return classicsFooter;
        });

    }

    /**
     * Passes an empty extras map, so the SDK starts in VPN mode with the argument 2 and no extra
     * options.
     */
    private void initGarsaDexSDK(Context context){
        HashMap<SFSDKExtras, String> extras = new HashMap<SFSDKExtras, String>();

        SFUemSDK.getInstance().initSDK(context, SFSDKMode.MODE_VPN, 2, extras);
    }
    private void MTA(Application context){

    }

    private void initUM(Application context){
        //友盟
        UMConfigure.init(context,"YOUR_UMENG_APP_KEY"
                ,"Umeng",
                UMConfigure.DEVICE_TYPE_PHONE,null);

        //微信
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        //qq
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        Tencent.setIsPermissionGranted(true);
    }

    @Override
    public boolean onInitAhead(Application context) {
        // Two different Utils classes are initialized with the same Application: first the
        // mvvmhabit one, then the utilcode one.
        me.andy.mvvmhabit.util.Utils.init(context);

        Utils.init(context);
        //设置是否打印LOG
        LogUtil.init(true);
        // Logging is already enabled at this point, so every later step in both phases can emit
        // log lines.
        ARouter.init(context);
        LogUtil.e("基础层初始化 -- onInitAhead");
        initUM(context);
        Stetho.initializeWithDefaults(context);
        initGarsaDexSDK(context);
        return false;
    }

    @Override
    public boolean onInitLow(Application context) {
        LogUtil.e("基础层初始化 -- onInitLow");
        MTA(context);
        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        return false;
    }



}
