/*
 * Opens an application entry according to its service type. Native apps are started by package,
 * in-app pages through ARouter, and WeChat mini programs through the WeChat SDK; every other type
 * first fetches a redirect URL, ticket and visit way from the getApplicationUrl endpoint.
 * openByOfflineType and loadAndOpen are the entry points, and both reach dispatchByType unless the
 * status is the OFF_LINE code, which routes to a guide page instead. MOBILE_WEB entries with open
 * way "1" may first pass SFUemSDK VPN authentication before WebNavigator loads the page. A failed
 * launch falls back to the download URL or to the removed-app toast.
 */
package com.syneren.librarybase.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garsadex.sdk.SFUemSDK;
import com.garsadex.sdk.base.SFAuthResultListener;
import com.garsadex.sdk.base.SFAuthStatus;
import com.garsadex.sdk.base.SFAuthType;
import com.garsadex.sdk.base.SFBaseMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.syneren.librarybase.enums.OnlineStatus;
import com.syneren.librarybase.net.DefaultObserver;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.GetIntentUrlEntity;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.net.entity.home.ApplicationListEntity;
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao;
import com.syneren.librarybase.sqlite.litepal.home.ApplicationMobileVisitIdentLitePal;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.Map;

import me.andy.mvvmhabit.base.BaseActivity;
import me.andy.mvvmhabit.util.Logger;

import org.litepal.LitePal;

/**
 * 统一入口
 */
public class Launcher {
    /**
     * Holder idiom: the JVM creates the single instance when getInstance first loads this class.
     */
    private static class LauncherHolder {
        private static final Launcher instance = new Launcher();
    }

    public static Launcher getInstance() {
        return LauncherHolder.instance;
    }

    private Launcher() {
    }

    //MOBILE_PLATFORMAPP（平台应用）
    private void launchPlatformApp(Context context, String className, String title) {
        // className is used as an ARouter path, and title is passed to the target as the "title"
        // string extra.
        if (TextUtils.isEmpty(className)) {
            ToastUtil.show(context, "该应用已下架或删除！");
        } else {
            ARouter.getInstance().build(className).withString("title", title).navigation();
        }
    }


    //安全地打开网络链接
    private void openUrlSafely(Context context, String url) {
        // A null or empty URL shows the removed-app toast instead of building an intent.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(context, "该应用已下架或删除！");
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets this start from a non-Activity context, such as the application
            // context passed in by RedirectHandler.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.log(e);
            ToastUtil.show(context, "该应用已下架或删除！");
        }
    }

    //MOBILE_APP（移动端APP）
    private void launchPackage(Context context, String packgeName, String androidDownUrl) {
        Logger.log(packgeName + "----------" + androidDownUrl);
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity. startActivity then throws, and the catch opens the download URL
            // instead.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packgeName));
        } catch (Exception e) {
            Logger.log(e);
            openUrlSafely(context, androidDownUrl);
        }
    }

    //MOBILE_SCHEMA
    private void launchSchemaWithParams(Context context, String redirectUrl, String androidDownUrl, ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean mobileVisitIdentBean) {
        Logger.log(mobileVisitIdentBean);
        Logger.log(redirectUrl);
        try {
            // androidThelf picks the launch mode. "NO" sets the whole decoded redirectUrl as the
            // intent data, "ComponentName" starts an explicit activity with the query parameters
            // as extras, and any other value uses the package launch intent with the same extras.
            if ("NO".equals(mobileVisitIdentBean.getAndroidThelf())) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(mobileVisitIdentBean.getAndroidPacketName());
                intent.setData(Uri.parse(URLDecoder.decode(redirectUrl, "utf-8")));
                context.startActivity(intent);
            } else if ("ComponentName".equals(mobileVisitIdentBean.getAndroidThelf())) {
                // startPage must name an activity class inside androidPacketName, or startActivity
                // throws and the download URL is opened.
                ComponentName cn = new ComponentName(
                        mobileVisitIdentBean.getAndroidPacketName(), mobileVisitIdentBean.getStartPage()
                );

                Intent intent = new Intent();

                String[] str = redirectUrl.split("\\?", 2);
                String[] str2 = str.length > 1 ? str[1].split("&") : new String[0];
                for (int i = 0; i < str2.length; i++) {
                    //按 key=value&key=value 拆分，逐个放入 Intent
                    if (str2[i].contains("=")) {
                        // split("=", 2) keeps any further '=' inside the value, and a pair without
                        // '=' is skipped. URLDecoder also turns '+' into a space.
                        intent.putExtra(str2[i].split("=", 2)[0], URLDecoder.decode(str2[i].split("=", 2)[1], "utf-8"));// 传值
                    }
                }

                intent.setComponent(cn);
                // Needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(mobileVisitIdentBean.getAndroidPacketName());

                String[] str = redirectUrl.split("\\?", 2);
                String[] str2 = str.length > 1 ? str[1].split("&") : new String[0];
                for (int i = 0; i < str2.length; i++) {
                    //按 key=value&key=value 拆分，逐个放入 Intent
                    if (str2[i].contains("=")) {
                        // Same query-to-extras parsing as the ComponentName branch, applied to the
                        // package's launch intent.
                        intent.putExtra(str2[i].split("=", 2)[0], URLDecoder.decode(str2[i].split("=", 2)[1], "utf-8"));// 传值
                    }
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            //启动失败时打开下载地址
            Logger.log(e);
            e.printStackTrace();
            // Any failure here falls back to the download URL: a missing package, a null launch
            // intent, a bad component or a decoding error.
            openUrlSafely(context, androidDownUrl);
        }
    }

    /**
     * A null or unhandled URL shows the removed-app toast, as in openUrlSafely, so the caller still
     * closes its loading dialog.
     */
    private void openViewUrl(Context context, String redirectUrl) {
        try {
            Uri uri = Uri.parse(redirectUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.log(e);
            ToastUtil.show(context, "该应用已下架或删除！");
        }
    }

    /**
     * Closes the loading dialog, if there is one, before WebNavigator opens the page with the
     * given title.
     */
    private void launchAfterVpn(String redirectUrl, String title, BaseActivity<?, ?> baseActivity) {
        dismissDialog(baseActivity);
        WebNavigator.getInstance().openWithTitle(redirectUrl, title);
    }


    //MOBILE_WXAPP（微信小程序）
    /**
     * 拉起微信小程序，path 中的 {ticket} 会替换为接口返回的 ticket。
     */
    private void launchMiniProgram(Context context, String userName, String path, String environment) {
        //启动wx小程序
        int miniprogramType = 0;
        // Maps the environment to mini program type 0, 1 or 2, and any unknown value gives -1. A
        // null environment makes this switch throw NullPointerException.
        switch (environment) {//开发版( ENV_DEVELOP )，体验版( ENV_EXPERIENCE )，正式版( ENV_OFFICIAL )
            case "ENV_OFFICIAL":
                miniprogramType = 0;
                break;

            case "ENV_DEVELOP":
                miniprogramType = 1;
                break;

            case "ENV_EXPERIENCE":
                miniprogramType = 2;
                break;

            default:
                miniprogramType = -1;
                break;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req.userName = userName;
        req.miniprogramType = miniprogramType;
        // A ticket is requested for a fixed application code before launching, and the mini
        // program is launched whether the request succeeds, fails or errors.
        Map<String, Object> params = ParamsUtil.getInstance().createParams();
        params.put("applicationCode", "UIVx60");
        // The request runs on an IO thread and the callbacks run on the main thread, where sendReq
        // is called.
        IdeaApi.getApiService()
                .getApplicationUrl(ParamsUtil.getInstance().build(params, "/ump/officeHall/getApplicationUrl"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<SuccessEntity<GetIntentUrlEntity>>() {
                    // On error the path is sent as given, so any {ticket} placeholder stays
                    // literal.
                    @Override
                    public void onError(Throwable e) {
                        // path为空不为穿path
                        if (!StringUtils.isEmpty(path)) {
                            req.path = path;
                        }
                        // 发送小程序request
                        api.sendReq(req);
                    }

                    @Override
                    public void onFail(SuccessEntity<GetIntentUrlEntity> entity) {
                        // path为空不为穿path
                        if (!StringUtils.isEmpty(path)) {
                            req.path = path;
                        }
                        // 发送小程序request
                        api.sendReq(req);
                    }

                    // Example: the path "pages/index?t={ticket}" with ticket "abc" becomes
                    // "pages/index?t=abc". An empty path leaves req.path unset.
                    @Override
                    public void onSuccess(SuccessEntity<GetIntentUrlEntity> entity) {
                        // path为空不为穿path
                        if (!StringUtils.isEmpty(path)) {
                            if (path.contains("{ticket}")) {
                                req.path = path.replace("{ticket}", entity.getContent().getTicket());
                            } else {
                                req.path = path;
                            }
                        }
                        // 发送小程序request
                        api.sendReq(req);
                    }
                });
    }


    /**
     * Null-tolerant because the dialog-free request path in requestAndOpen passes null.
     */
    private void dismissDialog(BaseActivity<?, ?> baseActivity) {
        if (baseActivity != null)
            baseActivity.dismissDialog();
    }

    //虚拟链路
    private void openWithVpnAuth(String redirectUrl, String title, String ticket, String visitWay, BaseActivity<?, ?> baseActivity) {
        //内网，ticket不为空
        if ("INTRANET".equals(visitWay) && !StringUtils.isEmpty(ticket)) {
            //开启虚拟链路功能
            if ("YES".equals(SPUtils.getInstance().getString("VIRTUAL_LINK_FUN_STATUS"))) {
                // Reached only for INTRANET visits with a non-empty ticket while the stored
                // VIRTUAL_LINK_FUN_STATUS is "YES"; every other case opens the page directly. A
                // true result from startAutoTicket is taken as the link being ready.
                boolean autoTicket = SFUemSDK.getInstance().startAutoTicket();
                Logger.log("autoTicket:" + autoTicket);
                if (autoTicket) {
                    launchAfterVpn(redirectUrl, title, baseActivity);
                } else {
                    // A session whose status is already AuthStatusPrimaryAuthOK skips the password
                    // login and opens the page.
                    SFAuthStatus authStatus = SFUemSDK.getInstance().getAuthStatus();
                    Logger.log(authStatus);
                    if (SFAuthStatus.AuthStatusPrimaryAuthOK != authStatus) {
                        // Registered before startPasswordAuth is called so that the result of that
                        // call can reach it. Each callback ends the loading dialog.
                        SFUemSDK.getInstance().setAuthResultListener(
                                new SFAuthResultListener() {
                                    @Override
                                    public void onAuthSuccess(SFBaseMessage message) {
                                        Logger.log("onAuthSuccess:" + message);
                                        launchAfterVpn(redirectUrl, title, baseActivity);
                                    }

                                    @Override
                                    public void onAuthFailed(SFBaseMessage message) {
                                        Logger.log("onAuthFailed:" + message);
                                        dismissDialog(baseActivity);
                                        ToastUtils.showShort("VPN链路建立失败");
                                    }

                                    @Override
                                    public void onAuthProgress(SFAuthType authType,
                                                               SFBaseMessage message) {
                                        // A progress callback is handled like a failure: the
                                        // dialog closes and the failure toast shows.
                                        Logger.log("onAuthProgress:" + message.mErrStr);
                                        dismissDialog(baseActivity);
                                        ToastUtils.showShort("VPN链路建立失败");
                                    }
                                });
                        String virtualLinkServerUrl = SPUtils.getInstance().getString("VIRTUAL_LINK_SERVER_URL");
                        Logger.log("virtualLinkServerUrl:" + virtualLinkServerUrl);
                        // startPasswordAuth receives the stored VIRTUAL_LINK_SERVER_URL, the staff
                        // code suffixed with "@HTTPS", and the ticket from getApplicationUrl.
                        SFUemSDK.getInstance().startPasswordAuth(virtualLinkServerUrl, UserInfoDao.getInstance().getUserInfo().getStaffCode() + "@HTTPS", ticket);
                    } else {
                        launchAfterVpn(redirectUrl, title, baseActivity);
                    }
                }
            } else {
                launchAfterVpn(redirectUrl, title, baseActivity);
            }
        } else {
            launchAfterVpn(redirectUrl, title, baseActivity);
        }
    }

    /**
     * Fetches the redirect URL, ticket and visit way for applicationCode, then opens them by
     * serviceType. An empty serviceType, or any type other than MOBILE_WEB and MOBILE_SCHEMA,
     * opens the URL with ACTION_VIEW.
     */
    private void requestAndOpen(Context context, String applicationCode, String serviceType, String title, ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean mobileVisitIdentBean) {
        Map<String, Object> params = ParamsUtil.getInstance().createParams();
        params.put("applicationCode", applicationCode);
        try {
            // Throws ClassCastException for a non-BaseActivity context, which sends control to the
            // catch below and its copy of the request without a dialog.
            BaseActivity baseActivity = (BaseActivity) context;
            // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no
            // callback runs against a destroyed activity.
            IdeaApi.getApiService()
                    .getApplicationUrl(ParamsUtil.getInstance().build(params, "/ump/officeHall/getApplicationUrl"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(baseActivity.<SuccessEntity<GetIntentUrlEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnSubscribe(x -> baseActivity.showDialog("请稍后"))
                    .subscribe(new DefaultObserver<SuccessEntity<GetIntentUrlEntity>>() {
                        @Override
                        public void onSuccess(SuccessEntity<GetIntentUrlEntity> entity) {
                            // The dialog shown on subscribe is closed on every path: in each
                            // branch below, in onError and onFail, or inside openWithVpnAuth.
                            GetIntentUrlEntity content = entity.getContent();
                            String redirectUrl = content.getRedirectUrl();
                            if (EmptyUtil.getInstance().isEmpty(serviceType)) {
                                openViewUrl(context, redirectUrl);
                                baseActivity.dismissDialog();
                            } else {
                                switch (serviceType) {
                                    case "MOBILE_WEB":
                                        if ("1".equals(mobileVisitIdentBean.getH5UrlOpenWay())) {
                                            String ticket = content.getTicket();
                                            // The dialog stays up here, and openWithVpnAuth closes
                                            // it once the page opens or the VPN authentication
                                            // fails.
                                            openWithVpnAuth(redirectUrl, title, ticket, content.getVisitWay(), baseActivity);
                                        } else {
                                            openViewUrl(context, redirectUrl);
                                            baseActivity.dismissDialog();
                                        }
                                        break;
                                    case "MOBILE_SCHEMA":
                                        // The dialog closes right after the launch attempt,
                                        // whatever its outcome, because launchSchemaWithParams
                                        // handles its own fallback.
                                        launchSchemaWithParams(context, redirectUrl, mobileVisitIdentBean.getAndroidDownUrl(), mobileVisitIdentBean);
                                        baseActivity.dismissDialog();
                                        break;
                                    default:
                                        openViewUrl(context, redirectUrl);
                                        baseActivity.dismissDialog();
                                        break;

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            baseActivity.dismissDialog();
                        }

                        @Override
                        public void onFail(SuccessEntity<GetIntentUrlEntity> entity) {
                            super.onFail(entity);
                            baseActivity.dismissDialog();
                        }
                    });
        } catch (Exception e) {
            // context 不是 BaseActivity 时，不显示加载框直接请求
            IdeaApi.getApiService()
                    .getApplicationUrl(ParamsUtil.getInstance().build(params, "/ump/officeHall/getApplicationUrl"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<SuccessEntity<GetIntentUrlEntity>>() {
                        // Same dispatch as above without a dialog. openWithVpnAuth gets null for
                        // the activity, which dismissDialog accepts. Only onSuccess is overridden
                        // here.
                        @Override
                        public void onSuccess(SuccessEntity<GetIntentUrlEntity> entity) {
                            if (EmptyUtil.getInstance().isEmpty(serviceType)) {
                                openViewUrl(context, entity.getContent().getRedirectUrl());
                            } else {
                                switch (serviceType) {
                                    case "MOBILE_WEB":
                                        if ("1".equals(mobileVisitIdentBean.getH5UrlOpenWay())) {
                                            openWithVpnAuth(entity.getContent().getRedirectUrl(), title, entity.getContent().getTicket(), entity.getContent().getVisitWay(), null);
                                        } else {
                                            openViewUrl(context, entity.getContent().getRedirectUrl());
                                        }
                                        break;
                                    case "MOBILE_SCHEMA":
                                        launchSchemaWithParams(context, entity.getContent().getRedirectUrl(), mobileVisitIdentBean.getAndroidDownUrl(), mobileVisitIdentBean);
                                        break;
                                    default:
                                        openViewUrl(context, entity.getContent().getRedirectUrl());
                                        break;

                                }
                            }
                        }
                    });
        }
    }

    //从本地数据库取图标数据
    public void loadAndOpen(Context context, String serviceType, String applicationCode, String title) {
        // Reads the first locally cached entry for applicationCode. When none exists, the toast
        // shows and the bean stays null, which dispatchByType also answers with the removed-app
        // toast.
        ApplicationMobileVisitIdentLitePal applicationMobileVisitIdentLitePal = LitePal.where("applicationCode=?", applicationCode).findFirst(ApplicationMobileVisitIdentLitePal.class);
        ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean mobileVisitIdentBean = null;
        if (EmptyUtil.getInstance().isEmpty(applicationMobileVisitIdentLitePal)) {
            ToastUtil.show(context, "该应用已下架或删除！");
        } else {
            String h5Url = applicationMobileVisitIdentLitePal.getH5Url();
            String androidPacketName = applicationMobileVisitIdentLitePal.getAndroidPacketName();
            String androidDownUrl = applicationMobileVisitIdentLitePal.getAndroidDownUrl();
            String className = applicationMobileVisitIdentLitePal.getMyClassName();
            String wxAppId = applicationMobileVisitIdentLitePal.getWxAppId();
            String userName = applicationMobileVisitIdentLitePal.getUserName();
            String path = applicationMobileVisitIdentLitePal.getPath();
            String environment = applicationMobileVisitIdentLitePal.getEnvironment();
            String h5UrlOpenWay = applicationMobileVisitIdentLitePal.getH5UrlOpenWay();
            String androidThelf = applicationMobileVisitIdentLitePal.getAndroidThelf();
            String startPage = applicationMobileVisitIdentLitePal.getStartPage();

            // The constructor takes only Strings, so this argument order must match its parameter
            // order, because a swap would still compile. Each cached value goes through orEmpty
            // first.
            mobileVisitIdentBean = new ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean(
                    EmptyUtil.getInstance().orEmpty(h5Url),
                    EmptyUtil.getInstance().orEmpty(androidPacketName),
                    EmptyUtil.getInstance().orEmpty(androidDownUrl),
                    EmptyUtil.getInstance().orEmpty(className),
                    EmptyUtil.getInstance().orEmpty(wxAppId),
                    EmptyUtil.getInstance().orEmpty(userName),
                    EmptyUtil.getInstance().orEmpty(path),
                    EmptyUtil.getInstance().orEmpty(environment),
                    EmptyUtil.getInstance().orEmpty(h5UrlOpenWay),
                    EmptyUtil.getInstance().orEmpty(androidThelf),
                    EmptyUtil.getInstance().orEmpty(startPage)
            );
        }
        Logger.log(serviceType);
        Logger.log(mobileVisitIdentBean);

        dispatchByType(context, serviceType, applicationCode, title, mobileVisitIdentBean);
    }

    /**
     * 根据serviceType使用不同的方式进行转发
     *
     * @param context                     Context
     * @param serviceType                 应用跳转的类型
     * @param applicationCode             当前app传入的applicationCode
     * @param title                       当前app传入的title
     * @param mobileVisitIdentBean  当前app状态修改完成的mobileVisitIdentBean
     */
    public void dispatchByType(Context context, String serviceType, String applicationCode, String title, ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean mobileVisitIdentBean) {
        // A null context, an empty applicationCode or a missing bean ends here with the toast.
        if (context == null || TextUtils.isEmpty(applicationCode) || mobileVisitIdentBean == null) {
            ToastUtil.show(context, "该应用已下架或删除！");
        } else {
            // An empty serviceType still goes through the server request, which then opens the
            // fetched URL with ACTION_VIEW.
            if (TextUtils.isEmpty(serviceType)) {
                requestAndOpen(context, applicationCode, serviceType, title, mobileVisitIdentBean);
            } else {
                // MOBILE_APP, MOBILE_PLATFORMAPP and MOBILE_WXAPP launch from the bean alone.
                // MOBILE_WEB, MOBILE_SCHEMA and any other type need the URL fetched in
                // requestAndOpen.
                switch (serviceType) {
                    case "MOBILE_APP":
                        launchPackage(context, mobileVisitIdentBean.getAndroidPacketName(), mobileVisitIdentBean.getAndroidDownUrl());
                        break;
                    //本地跳转
                    case "MOBILE_PLATFORMAPP":
                        // The bean's getClassName is used as the route; loadAndOpen fills it from
                        // the cached record's getMyClassName.
                        launchPlatformApp(context, mobileVisitIdentBean.getClassName(), title);
                        break;
                    case "MOBILE_WXAPP":
                        launchMiniProgram(context, mobileVisitIdentBean.getUserName(), mobileVisitIdentBean.getPath(), mobileVisitIdentBean.getEnvironment());
                        break;
                    default:
                        requestAndOpen(context, applicationCode, serviceType, title, mobileVisitIdentBean);
                        break;
                }
            }
        }
    }

    /**
     * @param context                     Context
     * @param serviceType                 应用跳转的类型
     * @param applicationCode             当前app传入的applicationCode
     * @param title                       当前app传入的title
     * @param mobileVisitIdentBean  当前app状态修改完成的mobileVisitIdentBean
     * @param onlineAndOfflineTypesStatus OnlineStatus
     */
    public void openByOfflineType(Context context, String serviceType, String applicationCode, String title, ApplicationListEntity.ListBeanX.ListBean.MobileVisitIdentBean mobileVisitIdentBean, String onlineAndOfflineTypesStatus) {
        //线下方式启动
        if (ObjectUtils.isNotEmpty(onlineAndOfflineTypesStatus) && OnlineStatus.OFF_LINE.getCode().equals(onlineAndOfflineTypesStatus)) {
            // 跳转到引导页
            ARouter.getInstance().build("/model_explore/GuideActivity")
                    .withString("serviceType", serviceType)
                    .withString("applicationCode", applicationCode)
                    .withSerializable("mobileVisitIdentBean", mobileVisitIdentBean)
                    .navigation();
        } else {
            //线上方式启动
            if (ObjectUtils.isEmpty(mobileVisitIdentBean)) {
                // Without a bean from the caller, the entry is rebuilt from the local LitePal
                // cache.
                loadAndOpen(context, serviceType, applicationCode, title);
            } else {
                dispatchByType(context, serviceType, applicationCode, title, mobileVisitIdentBean);
            }
        }
    }

}
