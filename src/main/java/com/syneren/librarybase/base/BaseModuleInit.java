package com.syneren.librarybase.base;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.alibaba.android.arouter.d.a_2;
import com.blankj.utilcode.util.Utils;
import com.facebook.stetho.Stetho;
import com.garsadex.sdk.SFUemSDK;
import com.garsadex.sdk.base.SFSDKExtras;
import com.garsadex.sdk.base.SFSDKMode;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.tauth.d_2;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;

import me.andy.mvvmhabit.util.h_2;
import me.andy.mvvmhabit.util.i_2;

public class BaseModuleInit implements  IModuleInit {

    static {

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.e(com.syneren.librarybase.R.color.color_0A82E6,android.R.color.white);//全局设置主题颜色
            return new WaterDropHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            ClassicsFooter classicsFooter=  new ClassicsFooter(context);
            classicsFooter.t(20);
            return classicsFooter;
        });

    }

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

        d_2.r(true);
    }

    @Override
    public boolean onInitAhead(Application context) {
        h_2.b(context);

        Utils.init(context);
        //设置是否打印LOG
        i_2.g(true);
        a_2.d(context);
        i_2.c("基础层初始化 -- onInitAhead");
        initUM(context);
        Stetho.initializeWithDefaults(context);
        return false;
    }

    @Override
    public boolean onInitLow(Application context) {
        i_2.c("基础层初始化 -- onInitLow");
        MTA(context);
        final StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        return false;
    }



}
