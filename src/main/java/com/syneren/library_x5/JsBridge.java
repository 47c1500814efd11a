/*
 * Exposes native phone features to page JavaScript through @JavascriptInterface methods on one
 * object bound to a WebView. Simple setters only write picker and crop options into SPUtils
 * preferences. Query calls answer by posting a JsCallEvent or entity on RxBus rather than by
 * returning a value, with the event type number telling them apart. UI actions (location, scan,
 * face verification) are wrapped in Runnables and posted to a main-looper Handler, because WebView
 * invokes bridge methods off the UI thread. Those tasks cast the shared context to
 * FragmentActivity, so the bridge must be built with one.
 */
package com.syneren.library_x5;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syneren.library_baidumap.LocationHelper;
import com.syneren.library_x5.event.JsCallEvent;
import com.syneren.librarybase.crypto.CryptoKeys;
import com.syneren.librarybase.net.entity.login.CheckAccountEntity;
import com.syneren.librarybase.sqlite.litepal.dao.UserInfoDao;
import com.syneren.librarybase.util.DeviceIdProvider;
import com.syneren.librarybase.util.EmptyUtil;
import com.syneren.librarybase.util.ScanHelper;
import com.syneren.librarybase.util.ShareHelper;
import com.syneren.librarybase.util.ToastUtil;
import com.syneren.model_face_recognition.launcher.FaceRecognitionLauncher;
import com.syneren.model_pay.wxpay.WxPayHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.image.GlideEngine;
import me.andy.mvvmhabit.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS通信接口
 */
public class JsBridge {

    /**
     * Used for permissions, toasts and launches; the tasks and openCamera cast it to
     * FragmentActivity or Activity, so any other kind of context fails at those casts.
     */
    private Context context;
    /**
     * Bound to the main looper at construction, so the tasks below run on the UI thread whichever
     * thread invokes the bridge.
     */
    private Handler mainHandler;
    /**
     * Epoch milliseconds of the last faceVerifyService attempt; it starts at 0, so the first call
     * is never treated as frequent.
     */
    private long lastClickTime;

    public JsBridge(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
    }

    /**
     * 获取手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机IDFV
     */
    private String getDeviceId(Context context) {
        // Takes ANDROID_ID plus Build.SERIAL, uses DeviceIdProvider only when ANDROID_ID is empty,
        // then hashes the result so the page receives a 32-character hex string.
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // SERIAL is appended only to a non-empty id, so the second check below then sees a
        // non-empty value and skips the fallback.
        if(!EmptyUtil.getInstance().isEmpty(id)){
            id=id+Build.SERIAL;
        }
        if(EmptyUtil.getInstance().isEmpty(id)){
            id = new DeviceIdProvider(context).getDeviceId();
        }
        // If MD5 is unavailable, the exception is only printed and the raw, unhashed id is
        // returned.
        try {
            id = md5(id);
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return id;
    }


    /**
     * Returns true when the previous call was under 5,000 ms ago. The timestamp is updated even
     * for rejected calls, so calls at 0 s, 3 s and 6 s reject both later ones, because each gap is
     * 3 s.
     */
    private boolean isFrequentCall(){
        long currentTime = System.currentTimeMillis();
        boolean isFrequent = currentTime - lastClickTime < 5_000;
        lastClickTime = currentTime;
        return isFrequent;
    }

    /**
     * MD5加密
     */
    private String md5(String source) throws NoSuchAlgorithmException {
        //获取一个md5加密器
        MessageDigest digest = MessageDigest.getInstance("MD5");
        //执行加密操作
        byte[] bs = digest.digest(source.getBytes());
        //将bs转换成一个32位16进制数
        StringBuilder sb = new StringBuilder();
        // Each of the 16 digest bytes becomes two hex digits, giving 32 characters. Masking with
        // 0xff maps a negative byte into 0..255, and a value below 16, such as 0x0a giving "a",
        // gets a leading 0 so it becomes "0a". The input bytes use the platform default charset.
        for(int i =0;i<bs.length;i++){
            //获取一个字节
            int b = bs[i]&0xff;
            //将b转换成16进制形式
            String hex = Integer.toHexString(b);
            if(hex.length()<2){
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Runs on the main thread via mainHandler; permission prompting and the location request are
     * both left to LocationHelper.
     */
    class LocationTask implements Runnable {

        @Override
        public void run() {
            LocationHelper.getInstance().requestLocationPermission((FragmentActivity) context);
        }


    }

    /**
     * Requests storage read and camera together; RxPermissions emits one Boolean that is true only
     * when every permission is granted, and only then is the scanner started. A denial and an
     * error show the same toast.
     */
    class ScanTask implements Runnable {

        @Override
        public void run() {
            new RxPermissions((FragmentActivity) context).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA).subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onError(Throwable e) {
                    ToastUtil.show(context, "获取权限失败", false);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Boolean b) {
                    if (b) {
                        ScanHelper.getInstance().startScan((FragmentActivity) context);
                    } else {
                        ToastUtil.show(context, "获取权限失败", false);
                    }
                }
            });
        }
    }

    /**
     * Carries the raw bridge argument to the main thread, where permissions are granted before any
     * parsing starts.
     */
    class FaceVerifyTask implements Runnable {

        String data;

        public FaceVerifyTask(String data) {
            this.data = data;
        }

        @Override
        public void run() {
            new RxPermissions((FragmentActivity) context).request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA).subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onError(Throwable e) {
                    ToastUtil.show(context, "获取权限失败", false);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(Boolean b) {
                    if (b) {
                        try {
                            LogUtil.d(data);

                            // Expects a JSON array of encrypted chunks; each one is decrypted with
                            // CryptoKeys.CIPHER and the plaintexts are joined in array order, so
                            // chunk order matters.
                            JSONArray jsonArray = new JSONArray(data);
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String js = jsonArray.getString(i);
                                stringBuilder.append(CryptoKeys.CIPHER.decrypt(CryptoKeys.KEY,js));
                            }
                            LogUtil.d(stringBuilder.toString());
                            LogUtil.d(URLDecoder.decode(stringBuilder.toString(), "utf-8"));

                            // The joined text is URL-decoded as UTF-8 and must be a JSON object
                            // with string fields code, userid, time and imageSaveUrl; a missing
                            // field throws into the catch below and shows the failure toast.
                            JSONObject orderJson = new JSONObject(URLDecoder.decode(stringBuilder.toString(), "utf-8"));
                            String code = orderJson.getString("code");
                            String userId = orderJson.getString("userid");
                            String time = orderJson.getString("time");
                            String imageSaveUrl = orderJson.getString("imageSaveUrl");

                            // The reference time is the Date header of a request to the URL stored
                            // under NETWORK_TIME_URL, or a built-in default; the request runs on
                            // the io scheduler and the check runs back on the main thread.
                            Observable.just(time).subscribeOn(Schedulers.io()).map(new Function<String, Long>() {
                                @Override
                                public Long apply(String s) throws Exception {

                                    URL url = new URL(SPUtils.getInstance().getString("NETWORK_TIME_URL", "https://www.baidu.com"));
                                    URLConnection conn = url.openConnection();
                                    conn.connect();

                                    // getDate gives epoch milliseconds, so the payload's time must
                                    // use the same unit for the subtraction below.
                                    long millis = conn.getDate();//获取网站的日期时间
                                    if (conn instanceof HttpURLConnection) {
                                        ((HttpURLConnection) conn).disconnect();
                                    }
                                    LogUtil.d(millis);
                                    return millis;
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {

                                    LogUtil.d(userId);
                                    LogUtil.d(code);

                                    // Example: a network time of 500,000 and time of 410,000 give
                                    // 90,000, under the 120,000 ms limit; a time of 350,000 gives
                                    // 150,000 and fails.
                                    long deff = l- Long.parseLong(time);

                                    // 网络时间与传入时间相差不超过两分钟
                                    if (deff < 1_000 * 120 && UserInfoDao.getInstance().getUserInfo().getStaffCode().equals(userId)  && "100000".equals(code)) {
                                        // Reached only when the gap is small enough, the locally
                                        // stored user's staff code equals userid, and code is
                                        // exactly "100000"; the payload's imageSaveUrl is handed
                                        // to face recognition.
                                        LogUtil.d("验证成功");
                                        FaceRecognitionLauncher.start(context, imageSaveUrl);

                                    } else {
                                        LogUtil.d("验证失败");
                                        ToastUtil.show(context, "身份验证失败");
                                    }
                                }, e -> {
                                    // A failed time request reports the same toast as a rejected
                                    // check.
                                    LogUtil.d(e.toString());
                                    ToastUtil.show(context, "身份验证失败");
                                }
                            );
                        } catch (Exception je) {
                            // Covers decryption, URL-decoding and JSON errors, all raised before
                            // the time request starts.
                            LogUtil.d(je.toString());
                            ToastUtil.show(context, "身份验证失败");

                        }


                    } else {
                        ToastUtil.show(context, "获取权限失败", false);
                    }
                }
            });
        }
    }

    /**
     * Copies four required string fields into a CheckAccountEntity and posts it on RxBus; if the
     * JSON is malformed or any field is missing, nothing is posted.
     */
    @JavascriptInterface
    public void yhThirdAuthToken(String data) {
        CheckAccountEntity checkAccountEntity = new CheckAccountEntity();
        CheckAccountEntity.ContentBean contentBean = new CheckAccountEntity.ContentBean();
        try {
            JSONObject jsonObjecct = new JSONObject(data);
            contentBean.setOpenId(jsonObjecct.getString("openId"));
            contentBean.setRefreshToken(jsonObjecct.getString("refreshToken"));
            contentBean.setToken(jsonObjecct.getString("token"));
            contentBean.setUserState(jsonObjecct.getString("userState"));
            checkAccountEntity.setContent(contentBean);
            RxBus.getDefault().post(checkAccountEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the image count limits under selectImageNumMax and selectImageNumMin; no picker
     * is opened here.
     */
    @JavascriptInterface
    public void selectImageNum(int max, int min) {
        SPUtils.getInstance().put("selectImageNumMax", max);
        SPUtils.getInstance().put("selectImageNumMin", min);
    }


    /**
     * Sets the choiceFile preference to true; nothing in this class resets it.
     */
    @JavascriptInterface
    public void choiceFile() {
        SPUtils.getInstance().put("choiceFile", true);
    }

    /**
     * Posts LocationTask to the main thread; if posting throws, it logs the error and calls itself
     * again.
     */
    @JavascriptInterface
    public void locationService() {
        try {
            mainHandler.post(new LocationTask());
        } catch (Exception e) {
            LogUtil.d(e.toString());
            locationService();
        }
    }

    /**
     * 裁剪
     *
     * @param aspectX    长
     * @param aspectY    宽
     * @param aspectSize 压缩
     */

    @JavascriptInterface
    public void getWeightAndHeight(int aspectX, int aspectY, int aspectSize) {
        // Only persists the values under aspectX, aspectY and aspectSize; no cropping happens
        // here.
        SPUtils.getInstance().put("aspectX", aspectX);
        SPUtils.getInstance().put("aspectY", aspectY);
        SPUtils.getInstance().put("aspectSize", aspectSize);
    }

    /**
     * 不裁剪
     */
    @JavascriptInterface
    public void photoNoClip(boolean isNoClip) {
        SPUtils.getInstance().put("isNoClip", isNoClip);
    }

    /**
     * 相机直接拍照
     */
    @JavascriptInterface
    public void openCamera() {
        // Needs an Activity context; the compressed photo is delivered to that Activity's result
        // with request code PictureConfig.REQUEST_CAMERA, not to the page.
        PictureSelector.create((Activity) context)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * Passes the raw JSON string to ShareHelper; any exception is only logged, so the page gets no
     * failure signal.
     */
    @JavascriptInterface
    public void shareHref(String data) {
        LogUtil.d(data);
        try {
            ShareHelper.getInstance().shareFromJson(context, data);
        } catch (Exception e) {
            LogUtil.d(e.toString());
        }
    }

    /**
     * Forwards data as event type 3; if posting throws, canGoBack is called with "oa" instead.
     */
    @JavascriptInterface
    public void fromOA(String data) {
        try {
            RxBus.getDefault().post(new JsCallEvent(3, data));
        } catch (Exception e) {
            canGoBack("oa");
        }
    }

    /**
     * 支付
     *
     * @param serialNo 流水号
     * @param use      支付方式
     * @param data     支付数据
     */
    @JavascriptInterface
    public void pay(String serialNo, String use, String data) {
        // Only "wx" is handled, and any other payment type does nothing. The serial number is
        // saved under axinfuSerialNo before WeChat Pay is launched with data.
        if ("wx".equals(use)) {
            //微信
            //保存流水号
            SPUtils.getInstance().put("axinfuSerialNo", serialNo);
            WxPayHelper.pay(context, data);
        }
    }

    @JavascriptInterface
    public void openImage(String url) {
    }

    @JavascriptInterface
    public void shareText(String data) {

    }


    @JavascriptInterface
    public void saveImage(String data) {

        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new DisposableObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }


                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * The hashed device id goes out as event type 1 instead of being returned to JavaScript; on an
     * exception the method calls itself again.
     */
    @JavascriptInterface
    public void getIdfv() {
        try {
            RxBus.getDefault().post(new JsCallEvent(1, getDeviceId(context)));
        } catch (Exception e) {
            getIdfv();
        }
    }

    /**
     * Posts data as event type 2; if that throws, it calls itself again with "true".
     */
    @JavascriptInterface
    public void canGoBack(String data) {

        try {
            RxBus.getDefault().post(new JsCallEvent(2, data));
        } catch (Exception e) {
            canGoBack("true");
        }
    }

    @JavascriptInterface
    public void getDeviceName() {

        // Event type 4 carries brand and model joined with no separator; for example, brand
        // "Brand" and model "M1" give "BrandM1".
        RxBus.getDefault().post(new JsCallEvent(4, getBrand() + getModel()));
    }

    @JavascriptInterface
    public void scanBtn() {

        // Same behaviour as scan.
        scan();
    }

    @JavascriptInterface
    public void scan() {
        LogUtil.d("scan");

        try {
            // Moves the permission request and scanner launch to the main thread; on an exception
            // it logs the error and calls itself again.
            mainHandler.post(new ScanTask());
        } catch (Exception e) {
            LogUtil.d(e.toString());
            scan();
        }
    }

    @JavascriptInterface
    public void faceVerifyService(String data) {
        // Calls within 5 seconds of the previous attempt are refused with a toast, and because the
        // timestamp still updates, repeated taps keep extending the wait.
        if (!isFrequentCall()) {
            mainHandler.post(new FaceVerifyTask(data));
        } else {
            ToastUtil.show(context, "请勿频繁操作");
        }
    }
}
