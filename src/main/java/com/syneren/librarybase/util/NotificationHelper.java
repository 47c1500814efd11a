/*
 * Handles a tap on a push notification. openMessage builds the request params with the message
 * code, signs them for the clickMessageToDeal path, and sends the call on the io thread, bound to
 * the activity's lifecycle. On success the returned address is posted on RxBus on the main thread,
 * where a subscriber loads it. messageCategory is only logged.
 */
package com.syneren.librarybase.util;

import android.app.Activity;

import com.syneren.librarybase.net.DefaultObserver;
import com.syneren.librarybase.net.IdeaApi;
import com.syneren.librarybase.net.entity.SuccessEntity;
import com.syneren.librarybase.net.entity.message.ClickMessageToReadEntity;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.andy.mvvmhabit.bus.RxBus;
import me.andy.mvvmhabit.util.LogUtil;

/**
 * 点击推送通知打开消息：服务器把消息记为已处理并给出它的地址，地址发到总线上，由打开着的网页加载
 */
public final class NotificationHelper {
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The activity must implement LifecycleProvider; the cast below throws ClassCastException
     * otherwise.
     */
    public void openMessage(Activity activity, String messageCategory, String messageCode) {
        LogUtil.d("推送消息：" + messageCategory + " " + messageCode);
        Map<String, Object> params = ParamsUtil.getInstance().createParams();
        // A null messageCode is dropped by ParamsUtil.build, so the request is sent without it.
        params.put("messageCode", messageCode);
        IdeaApi.getApiService()
                .clickMessageToDeal(ParamsUtil.getInstance().build(params, "/ump/message/clickMessageToDeal"))
                .compose(RxUtils.bindToLifecycle((LifecycleProvider<?>) activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<SuccessEntity<ClickMessageToReadEntity>>() {
                    @Override
                    public void onSuccess(SuccessEntity<ClickMessageToReadEntity> entity) {
                        // A plain String goes onto the bus, the same type ChoiceTipsPopupNoTitle
                        // and PermissionUtil post, so String subscribers must tell these events
                        // apart by their content.
                        RxBus.getDefault().post(entity.getContent().getAppUrl());
                    }
                });
    }
}
