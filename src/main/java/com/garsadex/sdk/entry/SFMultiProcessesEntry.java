/*
 * Relays topic and content messages among this app's own processes by broadcast, and passes the
 * accepted ones to native code through the stored handle. The constructor first hands the handle
 * to initNative and then registers a listener with the shared receiver manager for one action and
 * category. sendMultiProcessesBroadcast stamps each intent with the sender's pid, process name and
 * main-process flag. The listener uses the pid to drop its own broadcasts. It forwards a message
 * to native code when the sender is the main process or when the receiving process is the main
 * process.
 */
package com.garsadex.sdk.entry;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.base.receiver.SFCommonReceiverManager;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.GarsadexProcessUtils;

import java.util.Objects;

public class SFMultiProcessesEntry {
    private static final String TAG = "SFMultiProcessesEntry";
    /**
     * Handle to the native peer; 0 means there is no native state, and ensureNativePtr rejects it
     * before every native action.
     */
    private final long mNativePtr;
    private static final String ACTION_MULTI_PROCESS_PRO = "com_garsadex_action_multi_process_pro";
    private static final String CATEGORY_MULTI_PROCESS_PRO = "com_garsadex_category_multi_process_pro";

    private static final String INTENT_KEY_PROCESS_NAME = "key_process_name";
    private static final String INTENT_KEY_PROCESS_ID = "key_process_id";
    private static final String INTENT_KEY_SEND_FROM_MAIN_PROCESS = "key_send_from_main_process";
    private static final String INTENT_KEY_TOPIC = "key_topic";
    private static final String INTENT_KEY_CONTENT = "key_content";

    private final SFCommonReceiverManager.SFCommonReceiverListener
            mSFCommonReceiverListener = new SFCommonReceiverManager.SFCommonReceiverListener() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                SFLogN.warn2(TAG, "onReceive failed.", "intent is null");
                return;
            }

            String action = intent.getAction();
            String processName = intent.getStringExtra(INTENT_KEY_PROCESS_NAME);
            // -1 is the default when the extra is absent; real pids are positive, so such an
            // intent never matches myPid and is treated as coming from another process.
            int processId = intent.getIntExtra(INTENT_KEY_PROCESS_ID, -1);
            SFLogN.info(TAG, "onReceive action:" + action +
                    " processName:" + processName + " processId:" + processId);
            // For example, when a child process sends, the main process handles the message,
            // another child only logs it, and the sender itself drops it here.
            if (processId != android.os.Process.myPid()) {
                boolean sendFromMainProcess = intent.getBooleanExtra(INTENT_KEY_SEND_FROM_MAIN_PROCESS, false);
                String topic = intent.getStringExtra(INTENT_KEY_TOPIC);
                String content = intent.getStringExtra(INTENT_KEY_CONTENT);
                SFLogN.info(TAG, "onReceive action:" + action +
                        " sendFromMainProcess:" + sendFromMainProcess +
                        " topic:" + topic);
                /**
                 * 当sdk处于子进程中时，子进程收到主进程发来的广播需执行相关处理，这里的处理是调用底层接口。
                 * 当sdk处于子进程中时，子进程收到子进程发来的广播不执行处理。
                 */
                if (sendFromMainProcess) {
                    doMultiProcessesAction(topic, content);
                } else {
                    // This branch covers messages sent by a child process: only the main process
                    // acts on them.
                    if (GarsadexProcessUtils.isMainProcess(context)) {
                        doMultiProcessesAction(topic, content);
                    } else {
                        SFLogN.info(TAG, "onReceive action:" + action + ", child process can not do child broadcast");
                    }
                }
            } else {
                SFLogN.info(TAG, "onReceive action:" + action + ", broadcast sent by oneself, do nothing");
            }
        }
    };

    /**
     * The listener is registered only after initNative, so no broadcast can reach
     * doMultiProcessesAction before the native side has been given its handle.
     */
    public SFMultiProcessesEntry(long nativePtr) {
        mNativePtr = nativePtr;
        initNative(mNativePtr);
        registerMultiProcessesReceiver();
    }

    /**
     * Throws a RuntimeException when the handle is 0; its message asks the caller to initialize,
     * or to check the arguments used at initialization.
     */
    private void ensureNativePtr() {
        if (mNativePtr == 0) {
            throw new RuntimeException("native引用为空! 可能原因\n" +
                    "1.您未初始化(请初始化)\n" +
                    "2.初始化失败(检查初始化时传入参数是否正确)");
        }
    }

    /**
     * Runs only on the receiving side, after the sender and main-process rules in the listener
     * have passed.
     */
    private void doMultiProcessesAction(String topic, String content) {
        ensureNativePtr();
        doMultiProcessesActionNative(mNativePtr, topic, content);
    }

    /**
     * The action and category must stay identical to those set in sendMultiProcessesBroadcast, or
     * this filter will not match the intent.
     */
    private void registerMultiProcessesReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_MULTI_PROCESS_PRO);
        intentFilter.addCategory(CATEGORY_MULTI_PROCESS_PRO);
        SFCommonReceiverManager.getInstance().registerReceiver(intentFilter, mSFCommonReceiverListener);
        SFLogN.info(TAG, "registerMultiProcessesReceiver done");
    }

    /**
     * The category is set to match the filter in registerMultiProcessesReceiver. setPackage limits
     * delivery to this app's own processes, and the sender is one of them. Throws
     * NullPointerException if GarsadexCore has no context yet.
     */
    private void sendMultiProcessesBroadcast(String topic, String content) {
        Context context = GarsadexCore.getContext();
        Objects.requireNonNull(context, "sendMultiProcessesBroadcast context null");

        SFLogN.info(TAG, "sendMultiProcessesBroadcast call, will sendBroadcast.");

        Intent intent = new Intent();
        intent.setAction(ACTION_MULTI_PROCESS_PRO);
        intent.addCategory(CATEGORY_MULTI_PROCESS_PRO);

        intent.putExtra(INTENT_KEY_TOPIC, topic);
        intent.putExtra(INTENT_KEY_CONTENT, content);
        intent.putExtra(INTENT_KEY_PROCESS_NAME, GarsadexProcessUtils.getProcessName());
        intent.putExtra(INTENT_KEY_PROCESS_ID, android.os.Process.myPid());
        // The flag is evaluated in the sending process at send time, and it is what receivers use
        // to decide whether a child may act.
        intent.putExtra(INTENT_KEY_SEND_FROM_MAIN_PROCESS, GarsadexProcessUtils.isMainProcess(context));

        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private native void doMultiProcessesActionNative(long nativePtr, String topic, String content);

    private native void initNative(long nativePtr);
}
