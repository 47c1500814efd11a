/*
 * Fans out named events with string payloads to registered listeners through a single shared
 * instance. The listener list is guarded by the instance lock. dispatchEvent copies the list under
 * that lock and then calls the listeners outside it, so a callback can register or unregister
 * listeners without changing the current round.
 */
package com.garsadex.atrust.JNIBridge;

import com.garsadex.sdk.utils.SFLogN;

import java.util.ArrayList;

/**
 * 通知native某些事件的分发类
 */

public class NativeEventDispatcher {
    private static final String TAG = "NativeEventDispatcher";
    /**
     * Allows duplicates: a listener added twice is called twice, and each unregister removes one
     * entry.
     */
    private final ArrayList<Listener> mListeners = new ArrayList<>();

    private NativeEventDispatcher() {
    }

    private static class SingletonHolder {
        static final NativeEventDispatcher INSTANCE = new NativeEventDispatcher();
    }

    public static NativeEventDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public interface Listener {
        /**
         * 分发事件
         *
         * @param event 事件名
         * @param data  事件相关数据
         */
        void onEvent(String event, String data);
    }

    /**
     * 分发事件
     *
     * @param event 事件名
     * @param data  事件相关数据
     */
    public void dispatchEvent(String event, String data) {
        Listener[] allListeners;
        int count;
        // Copies under the lock and calls outside it, so a slow or re-entrant listener does not
        // block registration.
        synchronized (this) {
            if (mListeners.isEmpty()) {
                SFLogN.info(TAG, "listeners is Empty");
                return;
            }
            count = mListeners.size();
            allListeners = new Listener[count];
            mListeners.toArray(allListeners);
        }
        for (int i = 0; i < count; ++i) {
            // Listeners run on the caller's thread in registration order, and an exception from
            // one stops the rest.
            allListeners[i].onEvent(event, data);
        }
    }

    /**
     * 注册事件处理监听器
     *
     * @param listener Listener
     */
    public void registerListener(Listener listener) {
        synchronized (this) {
            mListeners.add(listener);
        }
    }

    /**
     * 不再监听事件处理监听器
     *
     * @param listener Listener
     */
    public void unregisterListener(Listener listener) {
        synchronized (this) {
            mListeners.remove(listener);
        }
    }
}
