/*
 * Reusable Rx transformers for tying a request to a lifecycle and moving it between threads.
 */
package com.syneren.librarybase.util;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求的生命周期绑定与线程切换
 */
public final class RxUtils {

    private RxUtils() {
    }

    //页面销毁时结束请求
    public static <T> LifecycleTransformer<T> bindToLifecycle(LifecycleProvider<?> lifecycle) {
        // The transformer completes the stream at the lifecycle event that matches the point of
        // subscription, such as destroy for a request made after create.
        return lifecycle.bindToLifecycle();
    }

    //io 线程请求，主线程回调
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        // Requests run on the io scheduler and downstream callbacks on the main thread;
        // NotificationHelper applies the same pair inline.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
