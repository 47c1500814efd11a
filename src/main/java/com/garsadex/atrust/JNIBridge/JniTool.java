/*
 * Gives native code device, network, DNS and app-install details as plain strings, JSON text or
 * ints, mostly through static methods that share one Context stored by setContext. Because most
 * getters dereference that Context, setContext must run before them, and setAppInfo must run
 * before the version getters. DNS servers come from one of three sources tried in order: link
 * properties, reflected system properties, then getprop output. getDnsList and getClientIps join
 * the results with ";". The singleton instance is a network-state listener: startNetworkMonitor
 * and stopNetworkMonitor register and remove it, and onNetworkStateChanged passes an enabled or
 * disabled flag to native_onNetworkChanged.
 */
package com.garsadex.atrust.JNIBridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.garsadex.atrust.appStore.AppStore;
import com.garsadex.atrust.appStore.installer.InstallerUtils;
import com.garsadex.sdk.SFSecuritySDKFactory;
import com.garsadex.sdk.netmonitor.NetUtils;
import com.garsadex.sdk.netmonitor.NetworkMonitorBridge;
import com.garsadex.sdk.utils.SFLogN;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供Jni桥接方法
 */
public class JniTool implements NetworkMonitorBridge.NetworkStateListener {
    private static final String TAG = "JniTool.java";
    /**
     * Meta-data key read from the target app's manifest in getAppInstalledInfo; the string stored
     * under it becomes the "appMark" field.
     */
    private static final String EASYAPP_META_MARK = "com.garsadex.easyapp.version";
    private static final String OPTION_SUCCESS = "success";
    private static final String OPTION_FAILED = "failed";
    /**
     * isHarmonyOs loads this class by name, and the class can be found only when the runtime
     * provides it.
     */
    private static final String HARMONY_OS_CLASS_NAME = "ohos.utils.system.SystemCapability";
    private static final String OS_ANDROID = "Android";
    private static final String OS_HARMONY = "HarmonyOS";

    /**
     * Set at most once by setContext and read by nearly every static getter without a null check,
     * apart from getAndroidExternalDirPath.
     */
    private static Context sContext;

    /**
     * Only the version name has a non-null default, so calling getATrustClientVersion before
     * setAppInfo formats to ".null-null".
     */
    private static String sVersionName = "";
    private static String sBuildShortTime;
    private static String sVcsShortHash;

    /**
     * The JVM initialises the holder class the first time getInstance runs, so exactly one
     * instance is created, lazily and without explicit locking.
     */
    private static class SingletonHolder{
        private static final JniTool INSTANCE = new JniTool();
    }

    public static JniTool getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Can be called more than once, and the last values win; the fields are plain statics with no
     * synchronisation.
     */
    public static void setAppInfo(String versionName, String buildShortTime, String vcsShortHash){
        sVersionName = versionName;
        sBuildShortTime = buildShortTime;
        sVcsShortHash = vcsShortHash;
    }

    public static String getSystemLang() {
        return Locale.getDefault().getLanguage();
    }

    public static void setContext(Context ctx) {
        Log.i(TAG, "setContext " + ctx);
        // The first call wins, and later calls are ignored even when they pass a different
        // context.
        if (sContext != null) {
            return;
        }
        // Prefers the application context so the static field does not keep a shorter-lived
        // context such as an Activity alive.
        if (ctx.getApplicationContext() != null) {
            sContext = ctx.getApplicationContext();
        } else {
            sContext = ctx;
        }
    }

    public static String getAtrustBaseVersion() {
        return sVersionName;
    }

    public static String getATrustClientVersion() {
        // With setAppInfo("3.2", "12", "ab12") this returns "3.2.12-ab12".
        return String.format("%s.%s-%s", sVersionName, sBuildShortTime, sVcsShortHash);
    }

    public static String openApp(String pkgName) {
        return "";
    }

    /**
     * 获取Android文件路径
     */
    public static String getAndroidDirPath() {
        Log.i(TAG, "getAndroidDirPath called: " + sContext.getFilesDir().getAbsolutePath());

        // Requires setContext to have run, because sContext is used directly here.
        return sContext.getFilesDir().getAbsolutePath();
    }

    public static String getAndroidExternalDirPath() {
        if (sContext == null) {
            SFLogN.error(TAG, "getAndroidExternalDirPath context is null");
            return "";
        }

        File externalDir = sContext.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, and that case
        // becomes "".
        return externalDir == null ? "" : externalDir.getAbsolutePath();
    }

    public static String getAndroidId() {
        return "";
    }

    public static native void native_onNetworkChanged(int netInterfaceType);

    public static native void native_onNameserverChanged();

    /**
     * 判断应用是否安装
     *
     * @param packageName 应用包名
     *
     * @return true:已安装 false:未安装
     */
    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            SFLogN.warn(TAG, "isAppInstalled failed!The packageName can't be null!");
            return false;
        }

        PackageManager pi = sContext.getPackageManager();

        try {
            // The flags also match packages removed with their data kept, and a missing package
            // throws, which is what turns the result into false.
            pi.getPackageInfo(packageName,
                PackageManager.GET_UNINSTALLED_PACKAGES
                    | PackageManager.GET_META_DATA);
        } catch (Exception e) {
            SFLogN.warn(TAG, "There is no app that packageName is " + packageName, e);
            return false;
        }

        return true;
    }

    public static String convertAppList(String appList) {
        try {
            // Expects {"appList":[{"apps":[{"packageID":"..."}]}]} and adds "isInstalled": 1 or 0
            // to each app object in place.
            JSONObject appListJsonObject = new JSONObject(appList);
            JSONArray appListArray = appListJsonObject.getJSONArray("appList");
            int appListSize = appListArray.length();
            if (appListSize > 0) {
                SFLogN.info(TAG, "applist size = " + appListSize);
                for (int i = 0; i < appListSize; i++) {
                    JSONArray appsArray = appListArray.getJSONObject(i).getJSONArray("apps");
                    int appsSize = appsArray.length();
                    if (appsSize > 0) {
                        for (int j = 0; j < appsSize; j++) {
                            JSONObject appObject = appsArray.getJSONObject(j);
                            String packageName = appObject.getString("packageID");
                            SFLogN.info(TAG, "get packageName = " + packageName);
                            appObject.put("isInstalled", isAppInstalled(packageName) ? 1 : 0);
                        }
                    } else {
                        SFLogN.info(TAG, "convertAppList fail, there is no apps array");
                    }
                }
                // Returns the edited tree; groups with an empty "apps" array are left as they are.
                return appListJsonObject.toString();
            } else {
                SFLogN.info(TAG, "convertAppList fail, there is no appList array");
            }
        } catch (Exception e) {
            SFLogN.info(TAG, "convertAppList fail, there is a JSONException = " + e.toString());
        }

        // Reached when "appList" is empty or parsing fails at any point, and returns the input
        // string unchanged because edits only touch the parsed copy.
        return appList;
    }

    /**
     *  通过反射读取系统属性获取DNS
     */
    public static List<InetAddress> getByReflection() {
        try {
            // Reads net.dns1 to net.dns4 through the hidden SystemProperties.get(String); returns
            // null, not an empty list, when nothing usable is found or anything throws.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class[] {String.class});
            if (method == null) {
                return null;
            }

            List<InetAddress> servers = new ArrayList<>();

            String[] dnsKeys = new String[] {"net.dns1", "net.dns2", "net.dns3", "net.dns4"};

            for (String key : dnsKeys) {
                // The method is static, so the receiver is null.
                String dns = (String) method.invoke(null, key);
                if (TextUtils.isEmpty(dns)) {
                    continue;
                }

                InetAddress serverAddr = InetAddress.getByName(dns);

                // InetAddress equality compares addresses, so the same server under two keys is
                // added once.
                if (serverAddr != null && !TextUtils.isEmpty(serverAddr.getHostAddress())
                    && !servers.contains(serverAddr)) {
                    servers.add(serverAddr);
                }
            }

            if (servers.size() > 0) {
                return servers;
            }

        } catch (Exception e) {
            SFLogN.error(TAG, "Exception in findDNSByReflection", e);
        }
        return null;
    }

    public static List<InetAddress> getByCommand() {
        try {
            // Lists every system property; each line has the form "[key]: [value]".
            Process process = Runtime.getRuntime().exec("getprop");
            InputStream inputStream = process.getInputStream();

            LineNumberReader lnr = new LineNumberReader(new InputStreamReader(inputStream));
            List<InetAddress> servers = new ArrayList<>(5);

            String line;
            while ((line = lnr.readLine()) != null) {
                final int split = line.indexOf("]: [");
                if (split == -1) {
                    continue;
                }

                final String property = line.substring(1, split);
                final String value = line.substring(split + 4, line.length() - 1);

                // Suffix matching accepts any property named like "*.dns" or "*.dns1" to "*.dns4",
                // not only the net.* keys.
                if (property.endsWith(".dns") || property.endsWith(".dns1") || property
                    .endsWith(".dns2") || property.endsWith(".dns3") || property
                    .endsWith(".dns4")) {
                    InetAddress serverAddr = InetAddress.getByName(value);
                    if (serverAddr != null && !TextUtils.isEmpty(serverAddr.getHostAddress()) &&
                        !servers.contains(serverAddr)) {
                        servers.add(serverAddr);
                    }
                }
            }

            lnr.close();
            process.destroy();
            if (servers.size() > 0) {
                return servers;
            }

        } catch (IOException e) {
            SFLogN.error(TAG, "Exception in findDNSByExec", e);
        }

        return null;
    }

    /**
     * Never returns null: every path returns the servers list, which is empty when all three
     * sources fail.
     */
    public static List<InetAddress> getDnsServer(Context context) {
        List<InetAddress> servers = new ArrayList<>();

        // 版本号不低于5.0时
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                SFLogN.info(TAG, "Build.VERSION.SDK_INT =" + Build.VERSION.SDK_INT
                    + " getdnsserver from LinkProperties");
                ConnectivityManager cmgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // getAllNetworks and per-network link properties need API 21, which is why this
                // source is guarded by the SDK check.
                Network[] networks = (cmgr == null) ? null : cmgr.getAllNetworks();

                if (networks == null) {
                    return servers;
                }

                for (Network network : networks) {

                    NetworkCapabilities nc = cmgr.getNetworkCapabilities(network);
                    NetworkInfo info = cmgr.getNetworkInfo(network);
                    String typeName = info.getTypeName();

                    // Only connected, non-VPN networks contribute, so the tunnel's own DNS is not
                    // reported; servers from several networks are appended without removing
                    // duplicates.
                    if (info.getState().equals(NetworkInfo.State.CONNECTED) &&
                        // 对VPN类型的网络做过滤
                        !"VPN".equalsIgnoreCase(typeName)) {
                        SFLogN.info(TAG, "networkInfo.getTypeName=" + typeName);

                        LinkProperties linkProperties = cmgr.getLinkProperties(network);
                        if (null != linkProperties) {
                            servers.addAll(linkProperties.getDnsServers());
                        }
                    }
                }
                // Falling through with an empty list leaves servers empty, so the fallbacks below
                // start from nothing.
                if (servers.size() > 0) {
                    return servers;
                }
            } catch (Exception e) {
                SFLogN.error(TAG, "Exception in getDnsServer", e);
            }

            SFLogN.warn(TAG, "getdnsserver from LinkProperties failed."
                + "will try another way.");
        }

        // The first fallback that yields any address is used alone; getByCommand runs only when
        // reflection gives nothing.
        List<InetAddress> dnsByReflection = getByReflection();
        if (dnsByReflection != null && dnsByReflection.size() > 0) {
            SFLogN.info(TAG, "getByReflection");
            servers.addAll(dnsByReflection);
            return servers;
        }

        List<InetAddress> dnsByCmd = getByCommand();
        if (dnsByCmd != null && dnsByCmd.size() > 0) {
            SFLogN.info(TAG, "getByCommand");
            servers.addAll(dnsByCmd);
            return servers;
        }

        return servers;
    }

    public static String getDnsList() {
        // Builds "a;b;c" from the server list, skipping empty strings and addresses starting with
        // "0." such as 0.0.0.0.
        List<InetAddress> dnsServers = getDnsServer(sContext);

        StringBuilder dnsSb = new StringBuilder();

        String ip;
        for (InetAddress address : dnsServers) {
            ip = address.getHostAddress();
            if (!TextUtils.isEmpty(ip) && !ip.startsWith("0.")) {
                dnsSb.append(";");
                dnsSb.append(ip);
            }
        }

        dnsSb = new StringBuilder(dnsSb.toString().replaceFirst(";", ""));

        SFLogN.info(TAG, "getDnsServerFromJava getDnsServer=" + dnsSb);
        return dnsSb.toString();
    }

    /**
     * Collects every LinkAddress on connected networks, skipping VPN-type networks; any Throwable
     * is logged and whatever was gathered so far is returned, possibly an empty list.
     */
    public static List<LinkAddress> getIps(Context context) {
        List<LinkAddress> linkAddresses = new LinkedList<>();

        try {
            SFLogN.info(TAG, "Build.VERSION.SDK_INT =" + Build.VERSION.SDK_INT
                + " get LinkAddresses from LinkProperties");
            ConnectivityManager cmgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            Network[] networks = (cmgr == null) ? null : cmgr.getAllNetworks();

            if (networks == null) {
                return linkAddresses;
            }

            for (Network network : networks) {
                NetworkInfo info = cmgr.getNetworkInfo(network);
                String typeName = info.getTypeName();

                // 跳过未连接的网络和VPN网络
                if (!info.isConnected() ||
                    info.getType() == ConnectivityManager.TYPE_VPN) {
                    continue;
                }
                SFLogN.info(TAG, "networkInfo.getTypeName=" + typeName);
                LinkProperties linkProperties = cmgr.getLinkProperties(network);
                if (null != linkProperties) {
                    linkAddresses.addAll(linkProperties.getLinkAddresses());
                }
            }
            if (linkAddresses.size() > 0) {
                SFLogN.info(TAG, "getIps:" + linkAddresses);
                return linkAddresses;
            }
        } catch (Throwable throwable) {
            SFLogN.error(TAG, "Exception in getIps", throwable);
        }

        return linkAddresses;
    }

    static String getGateway() {
        return NetUtils.getGateway(sContext);
    }

    public static String getClientIps() {
        List<LinkAddress> allLinkAddrs = JniTool.getIps(sContext);
        StringBuilder ipListSb = new StringBuilder();

        String ip;
        for (LinkAddress linkAddr : allLinkAddrs) {
            ip = linkAddr.getAddress().getHostAddress();

            if (!TextUtils.isEmpty(ip)) {
                ipListSb.append(";");
                ipListSb.append(ip);
            }
        }

        // Removes the leading ";" added before the first address, as in getDnsList.
        ipListSb = new StringBuilder(ipListSb.toString().replaceFirst(";", ""));

        SFLogN.info(TAG, "getClientIps From Java:" + ipListSb);

        return ipListSb.toString();
    }

    /**
     * Returns "" when the permission is missing, no TelephonyManager is found, the call throws, or
     * the device id is null.
     */
    public static String getImei() {
        String ret = "";
        try {
            // Checks the permission for this process's own pid and uid at call time, so a runtime
            // grant made later is picked up.
            boolean hasPermission = sContext.checkPermission(Manifest.permission.READ_PHONE_STATE,
                android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                SFLogN.info(TAG, "getHardId, has READ_PHONE_STATE permission,get imei");
                TelephonyManager tm = (TelephonyManager) sContext.getSystemService(
                    Context.TELEPHONY_SERVICE);

                if (tm != null) {
                    @SuppressWarnings("deprecation")
                    String deviceId = tm.getDeviceId();
                    ret = deviceId;
                }
            }
        } catch (Throwable e) {
            SFLogN.warn(TAG, "getHardId failed!", e);
        }
        if (ret == null) {
            ret = "";
            SFLogN.info(TAG, "get imei ret null,will return empty str");
        }
        return ret;
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        // 鸿蒙系统返回操作系统的版本号
        if (isHarmonyOs()) {
            return getHarmonyVersion();
        }

        // 安卓系统返回操作系统的版本号
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取安卓设备包名
     *
     * @return 获取安卓设备包名
     */
    public static String getPackageName() {
        return sContext.getPackageName();
    }

    /**
     * 获取安卓设备品牌
     *
     *
     * @return 获取安卓设备品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取安卓设备CPU架构
     *
     *
     * @return 获取安卓设备CPU架构
     */
    public static String getOsArch() {
        // Falls back to "armeabi" when getprop fails, prints nothing (readLine gives null and
        // throws), or prints an ABI not matched below.
        String abi = "armeabi";
        Process process;
        try {
            process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            BufferedReader in = new BufferedReader(new InputStreamReader(
                process.getInputStream()));
            String cpuABI = in.readLine();
            in.close();
            process.destroy();
            // x86 is tested first, so "x86_64" also maps to "x86"; "arm64-v8a" does not contain
            // "armeabi-v7a", so it reaches its own branch.
            if (cpuABI.contains("x86")) {
                abi = "x86";
            } else if (cpuABI.contains("armeabi-v7a")) {
                abi = "armeabi-v7a";
            } else if (cpuABI.contains("arm64-v8a")) {
                abi = "arm64-v8a";
            }
        } catch (Exception ignored) {
        }

        return abi;
    }

    /**
     * Reads one system property through reflection; an empty value, or any Throwable including a
     * missing class or method, yields defaultValue.
     */
    private static String getProp(String key, String defaultValue) {
        try {
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getDeclaredMethod("get", String.class);
            // get(String) is static, so the class object passed as receiver is ignored.
            String ret = (String) method.invoke(spClz, key);
            if (TextUtils.isEmpty(ret)) {
                return defaultValue;
            }
            return ret;
        } catch (Throwable e) {
            SFLogN.warn(TAG, "getProp property is fail", e);
            return defaultValue;
        }
    }

    // 鸿蒙系统版本号
    public static String getHarmonyVersion() {
        return getProp("hw_sc.build.platform.version", "");
    }

    // 判断设备是否鸿蒙操作系统
    public static boolean isHarmonyOs() {
        // Every call repeats the class lookup and, on plain Android, logs a warning, so
        // getOsVersion and getSubOs each log once per call there.
        try {
            Class.forName(HARMONY_OS_CLASS_NAME);
            return true;
        } catch (Throwable e1) {
            SFLogN.warn(TAG, "is Not Harmony OS");
            return false;
        }
    }

    //鸿蒙返回HarmonyOS, 安卓返回Android
    public static String getSubOs() {
        if (isHarmonyOs()) {
            return OS_HARMONY;
        }

        return OS_ANDROID;
    }

    /**
     * 判断当前网络是否可用
     *
     * @return true:可用 false:不可用
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm =
            (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            SFLogN.error(TAG, "isNetworkAvailable called, getSystemService CONNECTIVITY_SERVICE ret null");
            return false;
        }

        boolean isNetworkAvailable = false;

        // Only the active default network is checked; a connected non-default network still gives
        // false when there is no active one.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            isNetworkAvailable = true;
        }
        return isNetworkAvailable;
    }

    public static String installApp(String fileName) {
        // Bit 0x4000 of the SDK flags is passed as the third argument to AppStore.installApp.
        final long flags = SFSecuritySDKFactory.getInstance().getSecuritySDK().getFlags();

        boolean isDeleteAfterInstalled = (flags & 0x4000) != 0;

        //安装应用
        boolean result = AppStore.getInstance().installApp(sContext, fileName, isDeleteAfterInstalled);
        // The JSON "code" is the enum ordinal: SUCCESS is 0 and FAILED is 1, so reordering
        // ResultCode changes what native code receives.
        ResultCode code = result? ResultCode.SUCCESS: ResultCode.FAILED;
        String success = result? OPTION_SUCCESS: OPTION_FAILED;

        //构建返回值
        JSONObject jsObject = new JSONObject();
        try {
            // Result shape: {"code":0,"data":"","message":"success"} on success, or code 1 with
            // "failed".
            jsObject.put("code", code.ordinal());
            jsObject.put("data", "");
            jsObject.put("message", success);
        } catch (JSONException e) {
            SFLogN.warn(TAG, "generate app install result failed!", e);
        }

        //返回最终的结果
        return jsObject.toString();
    }

    public static String unInstallApp(String packageName) {
        boolean result = InstallerUtils.uninstall(sContext, packageName);
        ResultCode code = result? ResultCode.SUCCESS: ResultCode.FAILED;
        String message = result? OPTION_SUCCESS: OPTION_FAILED;

        //构建返回值
        JSONObject jsObject = new JSONObject();
        try {
            jsObject.put("code", code.ordinal());
            jsObject.put("data", "");
            jsObject.put("message", message);
        } catch (JSONException e) {
            SFLogN.warn(TAG, "generate app unInstall result failed!", e);
        }

        //返回最终的结果
        return jsObject.toString();
    }

    /**
     * Returns "" only for an empty name; otherwise it always returns JSON whose "data" object
     * carries signInfo, isInstall, versionCode, versionName and appMark.
     */
    public static String getAppInstalledInfo(final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            SFLogN.warn(TAG, "getAppInstalledInfo failed!The packageName can't be null!");
            return "";
        }

        PackageManager pi = sContext.getPackageManager();

        //读取安装的应用信息
        ApplicationInfo applicationInfo = null;

        //读取安装的应用等信息
        PackageInfo packageInfo;

        //读取该应用的签名信息
        ArrayList<String> apphash = new ArrayList<>();

        //读取的返回的类型
        ResultCode code = ResultCode.SUCCESS;
        // code starts as SUCCESS and message as "failed"; both flip together once an
        // ApplicationInfo is found, so they never disagree in the output.
        String message = OPTION_FAILED;

        //应用的共有信息
        boolean isInstalled = false;
        int versionCode = 0;
        String versionName = "";

        //获取应用的信息
        try {
            // Same lookup flags as isAppInstalled; an unknown package throws and leaves
            // isInstalled false, versionCode 0 and versionName "".
            packageInfo = pi.getPackageInfo(packageName,
                PackageManager.GET_UNINSTALLED_PACKAGES
                    | PackageManager.GET_META_DATA);

            applicationInfo = packageInfo.applicationInfo;
            isInstalled = true;
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

        } catch (Exception e) {
            SFLogN.warn(TAG, "There is no app that packageName is " + packageName, e);
        }

        //获取应用的签名信息
        String appMark = "";

        // Missing ApplicationInfo means code 1 with an empty signInfo array and an empty appMark.
        if (applicationInfo == null) {
            code = ResultCode.FAILED;
        } else {
            apphash = AppStore.getInstance().getSignInfo(sContext, packageName);
            // An empty signature list is logged, but the result is still reported as success.
            if(apphash.isEmpty()){
                SFLogN.error2(TAG, "getAppInstalledInfo failed", "getSignInfo return empty,pkg:" + packageName);
            }
            message = OPTION_SUCCESS;
            Bundle metaData = applicationInfo.metaData;
            String mark = "";
            if (metaData != null) {
                // metaData.getString gives null when the key is absent, and that case keeps
                // appMark as "".
                mark = metaData.getString(EASYAPP_META_MARK);
            }
            //AndroidManifest中meta没有配置appMark信息，appMark为空串，默认返回成功
            if (mark == null) {
                //打印告警日志
                SFLogN.warn2(TAG, "not get appMark", "metaData not contain appMark info");
            } else {
                appMark = mark;
            }
        }

        //构建返回值
        JSONObject jsObject = new JSONObject();
        JSONObject dataObject = new JSONObject();

        //获取签名后的值
        JSONArray hashJsOn = new JSONArray(apphash);

        try {
            dataObject.put("signInfo", hashJsOn);
            dataObject.put("isInstall", isInstalled);
            dataObject.put("versionCode", versionCode);
            // org.json's put removes the key when the value is null, so a package without a
            // versionName yields data with no "versionName" field.
            dataObject.put("versionName", versionName);
            dataObject.put("appMark", appMark);
            jsObject.put("code", code.ordinal());
            jsObject.put("data", dataObject);
            jsObject.put("message", message);
        } catch (JSONException e) {
            SFLogN.warn(TAG, "generate app info failed!", e);
        }

        // Example for an app that is not installed:
        // {"code":1,"data":{"signInfo":[],"isInstall":false,"versionCode":0,"versionName":"","appMark":""},"message":"failed"}.
        return jsObject.toString();
    }

    public static String getAppName() {
        String appname = "";
        try {
            PackageManager pm = sContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(sContext.getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource, so
            // getString throws and "" is returned.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appname = sContext.getResources().getString(labelRes);
        } catch (Throwable e) {
            SFLogN.warn(TAG, "getAppName fail because:" + e.getMessage());
        }
        return appname;
    }

    /**
     * True for cellular, Wi-Fi, Ethernet or Bluetooth transport; a network with only other
     * transports, such as VPN, gives false.
     */
    boolean isNetworkCapabilitiesValid(NetworkCapabilities networkCapabilities) {
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return true;
        }

        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return true;
        }

        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return true;
        }

        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return true;
        }

        return false;
    }

    // 返回给native的网络类型：0为wifi，1为移动网络，255为未知
    public static int getNetworkType() {
        // Ethernet, no network, or any type other than Wi-Fi and mobile all give 255.
        final int networkType = NetUtils.getNetworkType(sContext);
        switch (networkType) {
            case ConnectivityManager.TYPE_WIFI:
                return 0;
            case ConnectivityManager.TYPE_MOBILE:
                return 1;
            default:
                return 255;
        }
    }

    /**
     * Returns the Wi-Fi SSID without its quotes, for example "\"Office\"" becomes Office, or ""
     * when not on Wi-Fi or the name stays hidden.
     */
    @SuppressLint("NewApi")
    static String getNetworkDetail()  {
        String netdetail = "";
        int iNetType = NetUtils.getNetworkType(sContext);
        WifiInfo info ;
        String wifiSSID = "";
        if(iNetType == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) sContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            info = wifiManager.getConnectionInfo();
            if(info != null) {
                wifiSSID = info.getSSID();
            }
            // WifiManager reports "<unknown ssid>" when the app may not see the name, so the code
            // looks the name up among configured networks by networkId instead.
            if (wifiSSID.equalsIgnoreCase("<unknown ssid>")) {
                int networkId  = info.getNetworkId();
                //从已配置的网络中获取wifi名称需要定位权限
                if (sContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return netdetail;
                }
                List<WifiConfiguration> wificonf = wifiManager.getConfiguredNetworks();
                for (WifiConfiguration network : wificonf) {
                    if (network.networkId == networkId) {
                        wifiSSID = network.SSID;
                        break;
                    }
                }
            }
        }
        if (wifiSSID.equalsIgnoreCase("<unknown ssid>")) {
            return "";
        }

        // Configured and connected SSIDs are quoted strings, so every double quote is stripped.
        netdetail = wifiSSID.replace("\"", "");
        return netdetail;
    }

    @Override
    public void onNetworkStateChanged(Map<String, String> recoveryState, Map<String, String> changedState) {
        SFLogN.info(TAG, "onNetworkStateChanged called");
        // A null recovery state is treated the same as a disabled status: native code receives 0,
        // and any other status gives 1.
        if (recoveryState == null) {
            SFLogN.info(TAG,"onNetworkStateChanged dispatch network disabled");
            native_onNetworkChanged(0);
            return;
        }

        String sNetworkStatus = recoveryState.get(NetworkMonitorBridge.KEY_NETWORK_STATUS);
        if (TextUtils.equals(sNetworkStatus, NetworkMonitorBridge.STATUS_DISABLED)) {
            SFLogN.info(TAG, "onNetworkStateChanged dispatch network disabled");
            native_onNetworkChanged(0);
        } else {
            SFLogN.info(TAG, "onNetworkStateChanged dispatch network enabled");
            native_onNetworkChanged(1);
        }
    }

    public void startNetworkMonitor() {
        // Registers this singleton, so stopNetworkMonitor must be called on the same instance to
        // remove it.
        NetworkMonitorBridge.getInstance().registerNetworkStateListener(this);
    }

    public void stopNetworkMonitor() {
        NetworkMonitorBridge.getInstance().unRegisterNetworkStateListener(this);
    }

    //操作请求返回的结果
    private enum ResultCode {
        //成功
        SUCCESS,

        //失败
        FAILED;
    }
}
