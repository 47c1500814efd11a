/*
 * Keeps the online state consistent across this app's processes by broadcast, and wraps native
 * calls that change or query the state and read user info. The constructor registers an SDK state
 * listener, so a local switch to online is broadcast to the other processes. It then registers
 * receivers for the change and query actions, and finally broadcasts a query so that processes
 * already online answer. Only the online transition is ever broadcast or adopted. A receiving
 * process that is not online switches itself through changeOnlineStateWithoutRequest. The public
 * native wrappers are synchronized on the instance and check the handle first.
 */
package com.garsadex.sdk.entry;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garsadex.sdk.Internal.GarsadexCore;
import com.garsadex.sdk.SFSecuritySDKFactory;
import com.garsadex.sdk.base.SFOnlineState;
import com.garsadex.sdk.base.SFOnlineStateListener;
import com.garsadex.sdk.base.receiver.SFCommonReceiverManager;
import com.garsadex.sdk.utils.SFLogN;
import com.garsadex.sdk.utils.GarsadexProcessUtils;

import java.util.Map;
import java.util.Objects;

public class SFOnlineEntry {
    private static final String TAG = "SFOnlineEntry";
    /**
     * Native handle; 0 makes every public wrapper throw through ensureNativePtr.
     */
    private final long mNativePtr;
    private static final String ACTION_ONLINE_STATE_CHANGE = "com_garsadex_process_msg_action_online_state_chagne";
    private static final String ACTION_QUERY_ONLINE_STATE = "com_garsadex_process_msg_action_qeury_online_state";
    private static final String CATEGORY_ONLINE_MSG = "com_garsadex_online_msg_catagory";
    private static final String KEY_IS_ONLINE = "key_is_online";
    private static final String KEY_PROCESS_NAME = "key_process_name";
    private static final String KEY_PROCESS_ID = "key_process_id";
    public static final String KEY_USERINFO_PHONE = "data.userInfo.phone";
    public static final String KEY_USERINFO_DISPLAY_NAME = "data.displayName";

    /**
     * One listener instance serves both receivers and picks its handler from the intent action.
     */
    private final SFCommonReceiverManager.SFCommonReceiverListener mSFCommonReceiverListener = new SFCommonReceiverManager.SFCommonReceiverListener() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                SFLogN.warn2(TAG, "onReceive failed.", "intent is null");
                return;
            }
            String action = intent.getAction();
            String processName = intent.getStringExtra(KEY_PROCESS_NAME);
            // A missing pid yields -1, which never equals a real pid, so such an intent is handled
            // as coming from another process.
            int processId = intent.getIntExtra(KEY_PROCESS_ID, -1);
            SFLogN.info(TAG, "onReceive action:" + action + " processName:" + processName + " processId:" + processId);
            if (processId != android.os.Process.myPid()) {/*自己发的广播，则忽略*/
                if (ACTION_ONLINE_STATE_CHANGE.equals(action)) {
                    doActionForOnlineStateChange(intent);
                } else if (ACTION_QUERY_ONLINE_STATE.equals(action)) {
                    doActionForQueryOnlinState();
                } else {
                    SFLogN.warn2(TAG, "receive action, but do nothing, action is " + action, "can do nothing for this action.");
                }
            } else {
                SFLogN.info(TAG, "broadcast sent by oneself, do nothing");
            }
        }
    };

    /**
     * For example, if an incoming message says online and the local state is anything other than
     * ONLINE, the process switches to ONLINE; if it is already ONLINE, or the message says
     * offline, nothing happens. Exceptions from queryState or the native change, including the
     * zero-handle RuntimeException, are caught and logged, so the receiver does not throw.
     */
    private void doActionForOnlineStateChange(Intent intent) {
        try {
            boolean isOnline = intent.getBooleanExtra(KEY_IS_ONLINE, false);
            SFOnlineState currentOnlineState = queryState();
            boolean shouldChangeOnlineState = false;
            if (isOnline && (currentOnlineState != SFOnlineState.ONLINE_STATE_ONLINE)) {
                shouldChangeOnlineState = true;
            }
            SFLogN.info(TAG, "doActionForOnlineStateChange call, isOnline: " + isOnline
                    + "  currentOnlineState: " + currentOnlineState
                    + "  shouldChangeOnlineState: " + shouldChangeOnlineState);
            if (shouldChangeOnlineState) {
                SFLogN.info(TAG, "doActionForOnlineStateChange call, will exec changeOnlineStateWithoutRequest.");
                changeOnlineStateWithoutRequest(SFOnlineState.ONLINE_STATE_ONLINE);
            }
        } catch (Exception e) {
            SFLogN.warn2(TAG, "onReceive failed.", "changeOnlineStateWithoutRequest exception occured, msg:" + e.getMessage());
        }
    }

    /**
     * Reads the state through the SDK factory's online entry rather than through this instance. It
     * replies only when that state is ONLINE, so offline processes stay silent. Unlike the change
     * handler, exceptions here are not caught.
     */
    private void doActionForQueryOnlinState() {
        SFOnlineState onlineState = SFSecuritySDKFactory.getInstance().getSecuritySDK().getOnlineEntry().queryState();
        SFLogN.info(TAG, "doActionForQueryOnlinState call, will sendOnlineMsg for ACTION_QUERY_ONLINE_STATE, onlineState is " + onlineState.intValue());
        if (onlineState == SFOnlineState.ONLINE_STATE_ONLINE) {
            sendOnlineMsg(true);
        }
    }

    /**
     * The order matters: the change receiver is registered before the query is sent, so replies
     * from processes that are already online arrive at a registered receiver. The handle is not
     * checked here; only the later wrappers check it.
     */
    public SFOnlineEntry(long nativePtr) {
        mNativePtr = nativePtr;
        SFSecuritySDKFactory.getInstance().getSecuritySDK().registerOnlineStateListener(new SFOnlineStateListener() {
            @Override
            public void onOnlineStateChanged(SFOnlineState sfOnlineState) {
                SFLogN.info(TAG, "onOnlineStateChanged call, state is " + sfOnlineState.intValue());
                if (sfOnlineState == SFOnlineState.ONLINE_STATE_ONLINE) {
                    sendOnlineMsg(true);
                }
            }
        });
        registerQueryOnlineStateMsgReceiver();
        registerOnlineMsgReceiver();
        sendQueryOnlineStateMsg();
    }

    private void ensureNativePtr() {
        if (mNativePtr == 0) {
            throw new RuntimeException("native引用为空! 可能原因\n" +
                    "1.您未初始化(请初始化)\n" +
                    "2.初始化失败(检查初始化时传入参数是否正确)");
        }
    }

    private void registerOnlineMsgReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_ONLINE_STATE_CHANGE);
        intentFilter.addCategory(CATEGORY_ONLINE_MSG);
        SFCommonReceiverManager.getInstance().registerReceiver(intentFilter, mSFCommonReceiverListener);
        SFLogN.info(TAG, "registerOnlineMsgReceiver done");
    }

    /**
     * This filter has no category, matching the query intent from sendQueryOnlineStateMsg, which
     * adds none.
     */
    private void registerQueryOnlineStateMsgReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_QUERY_ONLINE_STATE);
        SFCommonReceiverManager.getInstance().registerReceiver(intentFilter, mSFCommonReceiverListener);
        SFLogN.info(TAG, "registerQueryOnlineStateMsgReceiver done");
    }

    /**
     * Called only with true, so offline is never propagated. Throws NullPointerException if
     * GarsadexCore has no context yet. setPackage keeps delivery within this app's own processes.
     */
    private void sendOnlineMsg(boolean isOnline) {
        Context context = GarsadexCore.getContext();
        Objects.requireNonNull(context, "sendOnlineMsg context null");
        SFLogN.info(TAG, "sendOnlineMsg call");
        Intent intent = new Intent();
        intent.setAction(ACTION_ONLINE_STATE_CHANGE);
        intent.addCategory(CATEGORY_ONLINE_MSG);
        intent.putExtra(KEY_IS_ONLINE, isOnline);
        intent.putExtra(KEY_PROCESS_NAME, GarsadexProcessUtils.getProcessName());
        intent.putExtra(KEY_PROCESS_ID, android.os.Process.myPid());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Can be called again at any time. Each other process that is online answers with an
     * ACTION_ONLINE_STATE_CHANGE broadcast, which doActionForOnlineStateChange then handles. This
     * method throws NullPointerException when there is no context.
     */
    public void sendQueryOnlineStateMsg() {
        Context context = GarsadexCore.getContext();
        Objects.requireNonNull(context, "sendQueryOnlineStateMsg context null");
        Intent intent = new Intent();
        intent.setAction(ACTION_QUERY_ONLINE_STATE);
        intent.putExtra(KEY_PROCESS_NAME, GarsadexProcessUtils.getProcessName());
        intent.putExtra(KEY_PROCESS_ID, android.os.Process.myPid());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        SFLogN.info(TAG, "sendQueryOnlineStateMsg call");
    }

    /**
     * Synchronization serializes native calls made on this instance; the enum is passed to native
     * code as its intValue.
     */
    public synchronized void changeOnlineState(SFOnlineState targetState) {
        ensureNativePtr();
        changeOnlineStateNative(mNativePtr, targetState.intValue());
    }

    /**
     * Used by the change handler to adopt an online state learned from another process.
     */
    public synchronized void changeOnlineStateWithoutRequest(SFOnlineState targetState) {
        ensureNativePtr();
        changeOnlineStateWithoutRequestNative(mNativePtr, targetState.intValue());
    }

    /**
     * Returns the map produced by native code as is.
     */
    public synchronized Map<String,String> getOnlineInfo()/*获取用户基本信息*/ {
        ensureNativePtr();
        return getOnlineInfoNative(mNativePtr);
    }

    /**
     * The native int is mapped back to the enum through SFOnlineState.valueOfInt.
     */
    public synchronized SFOnlineState queryState() {
        ensureNativePtr();
        return SFOnlineState.valueOfInt(queryStateNative(mNativePtr));
    }

    public synchronized void setAutoOnlineEnable(boolean enableAutoOnline) {
        ensureNativePtr();
        setAutoOnlineEnableNative(mNativePtr, enableAutoOnline);
    }

    private native void changeOnlineStateNative(long nativePtr, int targetState);

    private native void changeOnlineStateWithoutRequestNative(long nativePtr, int targetState);

    private native Map<String,String> getOnlineInfoNative(long nativePtr);

    private native int queryStateNative(long nativePtr);

    private native void setAutoOnlineEnableNative(long nativePtr, boolean enableAutoOnline);
}
