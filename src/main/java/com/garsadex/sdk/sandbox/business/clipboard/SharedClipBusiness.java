/*
 * Intercepts clipboard service calls through a hook and keeps clip data in a shared store: writes
 * are filed under this app's package name, but reads fetch one clip without naming a package. The
 * constructor reads the clipboard config once and takes bit 0 of the "hook_all" entry as a
 * pass-through flag for writes. hook() registers one MethodHook that sends each call to
 * invokeHook. invokeHook picks a branch by method name, rewrites addClip data through the store,
 * and forwards any call it does not answer to the service's original object by reflection.
 */
package com.garsadex.sdk.sandbox.business.clipboard;

import android.content.ClipData;
import android.content.Context;

import com.garsadex.sdk.sandbox.SandboxManager;
import com.garsadex.sdk.sandbox.base.mirror.clip.IClipboardService;
import com.garsadex.sdk.sandbox.business.ConfigManager;
import com.garsadex.sdk.sandbox.common.BaseBusiness;
import com.garsadex.sdk.sandbox.common.clip.vendor.data.ClipDataConverter;
import com.garsadex.sdk.sandbox.config.Config;
import com.garsadex.sdk.sandbox.hook.callback.MethodHook;
import com.garsadex.sdk.sandbox.log.SandboxLog;
import com.garsadex.sdk.sandbox.service.clipboard.ClipboardServiceHook;

import java.lang.reflect.Method;

class SharedClipBusiness extends BaseBusiness {
    private static SharedClipBusiness instance; // 单例
    private Context context; // 上下文
    private SharedClipStore store;
    private Config config; // Clipboard相关配置信息
    private ClipboardServiceHook service; // 实现剪贴板服务的拦截
    /**
     * Stays 0 if the config or its "hook_all" entry is missing, which blocks every write gated
     * below. Only bit 0 matters: 1 or 3 lets gated writes through, while 0 or 2 swallows them.
     */
    private int hookFlags; // hook标志位

    /**
     * 构造方法
     */
    private SharedClipBusiness(SharedClipStore store, ClipboardServiceHook internalService) {
        this.store = store;
        this.service = internalService;
        this.config = ConfigManager.getConfig(Config.CONFIG_CLIPBOARD);
        if (null != this.config && null != this.config.getEntry("hook_all")) {
            this.hookFlags = this.config.getEntry("hook_all").getIntValue();
        }
        this.context = SandboxManager.getContext();
    }

    /**
     * 获取instance对象
     */
    public static SharedClipBusiness getInstance(SharedClipStore store,
        ClipboardServiceHook internalService) {
        synchronized (SharedClipBusiness.class) {
            if (null == instance) {
                // Built once; store and service passed on later calls are ignored.
                instance = new SharedClipBusiness(store, internalService);
            }
        }
        return instance;
    }

    /**
     * hook、启动
     */
    @Override
    public void hook() {
        if (null != service) {
            service.
                addHook(new MethodHook() {
                    @Override
                    public boolean isEnabled() {
                        // Active only when the clipboard config exists and enables "hook_all"; a
                        // null config keeps the hook off.
                        return (null != config && config.isMethodEnable(getMethodName()));
                    }

                    @Override
                    public Object invoke(Object thisObject, Method method, Object... args) {
                        return (invokeHook(thisObject, method, args));
                    }

                    @Override
                    public String getMethodName() {
                        return "hook_all";
                    }
                });
        }
    }

    /**
     * hook剪贴板方法
     */
    private Object invokeHook(Object thisObject, Method method, Object... args) {
        try {
            String methodName = method.getName();
            SandboxLog.debug("SangsunClipBusiness",
                "invoke " + methodName);
            // The answer for swallowed writes, and for addClip when the store's transform gives
            // null.
            Object retObject = true;

            // Always answered false without asking the real service.
            if (methodName.equals("isEnabled")) {
                return false;
            } else if (methodName.equals("setData")) {
                /*
                 * 向Clipboard发送剪贴板数据 setData
                 */
                if ((hookFlags & 1) == 0) {
                    return retObject;
                }
            } else if (methodName.equals("SetClipboardData")) {
                // args[1] is the clip payload; a null conversion skips storing, but the flag check
                // still runs.
                ClipData data = ClipDataConverter.toClipData(context, args[1]);
                if (null != data) {
                    // Stored under this package name, yet GetClipboardData below calls
                    // store.getClip() with no package, so the read is not tied to this app's own
                    // writes.
                    store.putClip(data, context.getPackageName());
                }
                /*
                 * 向Clipboard发送剪贴板数据
                 */
                if ((hookFlags & 1) == 0) {
                    return retObject;
                }
            } else if (methodName.equals("GetClipboardData")) {
                /*
                 * 从Clipboard获取剪贴板数据
                 */
                return ClipDataConverter
                    .fromClipData(context, store.getClip());
            } else if (methodName.equals("SetClipboardDataOriginalToEx")) {
                // No local copy is made here; with bit 0 clear the call just returns true.
                if ((hookFlags & 1) == 0) {
                    return retObject;
                }
            } else if (methodName.equals("SetClipboardDataWithoutSendingOrginalClipboard")) {
                // Same steps as SetClipboardData: store first, then forward only if bit 0 is set.
                ClipData data = ClipDataConverter.toClipData(context, args[1]);
                if (null != data) {
                    store.putClip(data, context.getPackageName());
                }

                if ((hookFlags & 1) == 0) {
                    return retObject;
                }
            } else if (methodName.equals("getDataSize")) {
                /*
                 * 是否有剪贴板数据
                 */
                if (store.hasClip(context.getPackageName())) {
                    // Presence is checked by this package name, giving 1 or 0 without the real
                    // service.
                    return 1;
                }
                return 0;
            } else if (methodName.equals("addClip")) {
                // The clip is transformed whatever hookFlags holds; a null result skips the real
                // service entirely and returns true.
                ClipData data = store.transformClip((ClipData)args[0]);
                if (null != data) {
                    // When the mirrored addClip handle exists it is called with the transformed
                    // clip and args[1]. Otherwise args[0] is replaced in place and the intercepted
                    // Method is invoked, so the caller's array is modified.
                    if (null != IClipboardService.IClipboardServiceA.addClip) {
                        return (IClipboardService.IClipboardServiceA.addClip
                            .call(service.getOriginal(), data, args[1]));
                    } else {
                        args[0] = data;
                        retObject = method.invoke(service.getOriginal(), args);
                    }
                }
                // Either the reflective call's result or true when the transform gave null.
                return retObject;
            }
            // Reached by unmatched names and by gated writes with bit 0 set; args go through
            // unchanged.
            return method.invoke(service.getOriginal(), args);
        } catch (Throwable t) {
            // Rethrows any Throwable unchanged, including the one raised by the reflective call.
            throw sneakyThrow(t);
        }
    }

    /**
     * 不经包装地重新抛出受检异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the caught throwable itself is thrown while the
        // compiler treats it as unchecked; returning RuntimeException lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }

}
