/*
 * Shares a web page through the Umeng share board. shareFromJson builds a UMWeb from a JSON string
 * and opens a board offering QQ, QZone, WeChat and WeChat Moments. Picking a platform calls
 * shareWebPage, and every share reports to one listener that posts a ShareEvent on the EventBus:
 * "1" for success, "2" for cancel and "3" for error.
 */
package com.syneren.librarybase.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import me.andy.mvvmhabit.base.BaseApplication;
import me.andy.mvvmhabit.bus.EventBus;
import me.andy.mvvmhabit.util.Logger;

import org.json.JSONObject;

public class ShareHelper {
    /**
     * Holder idiom: the single instance is created when getInstance first loads this class.
     */
    private static final class ShareHelperHolder {
        private static final ShareHelper instance = new ShareHelper();
    }

    public static ShareHelper getInstance() {
        return ShareHelperHolder.instance;
    }

    /**
     * Carries the outcome code posted by shareListener, which subscribers read through getMessage.
     */
    public class ShareEvent {
        private String message;

        public ShareEvent(String msg) {
            this.message = msg;
        }

        public String getMessage() {
            return message;
        }
    }

    private ShareHelper() {
    }

    /**
     * One listener is shared by every share; onStart posts nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            EventBus.getDefault().post(new ShareEvent("1"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.log(t.toString());
            ToastUtil.show(BaseApplication.getInstance().getBaseContext(), "分享失败", false);
            EventBus.getDefault().post(new ShareEvent("3"));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(BaseApplication.getInstance().getBaseContext(), "取消分享", false);
            EventBus.getDefault().post(new ShareEvent("2"));
        }
    };

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    private void shareWebPage(Context context, UMWeb web, SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        new ShareAction((Activity) context).setPlatform(share_media).withMedia(web)
                .setCallback(shareListener).share();
    }

    /**
     * Expects the keys photo, url, title and text. getString throws JSONException when any is
     * missing, and the catch only prints the stack trace, so no board opens.
     */
    public void shareFromJson(Context context, String shareJson) {
        Logger.log(shareJson);
        try {
            JSONObject jsonObject = new JSONObject(shareJson);
            String icon = jsonObject.getString("photo");
            UMWeb web = new UMWeb(jsonObject.getString("url"));
            // An empty photo leaves the page without a thumbnail. Otherwise the value is loaded as
            // a network image.
            if (!EmptyUtil.getInstance().isEmpty(icon)) {
                UMImage umImage = new UMImage(context, icon);//网络图片
                web.setThumb(umImage);
            }
            web.setTitle(jsonObject.getString("title"));
            web.setDescription(jsonObject.getString("text"));

            new ShareAction((Activity) context)
                    .setDisplayList(SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // Runs after the user picks a platform on the board, reusing the web
                        // object built above.
                        shareWebPage(context, web, snsPlatform, share_media);
                    })
                    .open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
