/*
 * Intercepts clipboard service calls through a hook and keeps clip data in a store keyed by this
 * app's package name, so clipboard reads are answered from that store instead of the real service.
 * The constructor reads the clipboard config once and takes bit 0 of the "hook_all" entry as a
 * pass-through flag for writes. hook() registers one MethodHook whose invoke sends every call to
 * invokeHook. invokeHook picks a branch by method name, and any call it does not answer itself is
 * forwarded by reflection to the service's original object.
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

class PackageClipBusiness extends BaseBusiness {
    private static PackageClipBusiness instance; // 单例
    private Context context; // 上下文
    private PackageClipStore store;
    private Config config; // Clipboard相关配置信息
    private ClipboardServiceHook service; // 实现剪贴板服务的拦截
    /**
     * Stays 0 when the config or its "hook_all" entry is absent, so every flag check below then
     * takes the blocking branch. Only bit 0 is read: for a value of 3, 3 & 1 is 1, so writes also
     * reach the real service; for 2, 2 & 1 is 0, so they are swallowed.
     */
    private int hookFlags; // hook标志位

    /**
     * 构造方法
     */
    private PackageClipBusiness(PackageClipStore store, ClipboardServiceHook internalService) {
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
    public static PackageClipBusiness getInstance(PackageClipStore store,
        ClipboardServiceHook internalService) {
        synchronized (PackageClipBusiness.class) {
            if (null == instance) {
                // The first call fixes store and service for the life of the process; arguments
                // passed on later calls are ignored.
                instance = new PackageClipBusiness(store, internalService);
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
                        // The hook is active only when the clipboard config exists and enables the
                        // "hook_all" method name; a null config leaves it off.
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
            // The answer given for write calls that are swallowed instead of forwarded.
            Object retObject = true;

            // Answered false locally; the real service is never asked.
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
                // args[1] is taken as the clip payload; when the converter yields null nothing is
                // stored, but the flag check below still decides whether to forward.
                ClipData data = ClipDataConverter.toClipData(context, args[1]);
                if (null != data) {
                    // Filed under this app's own package name, so GetClipboardData returns only
                    // what this app stored.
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
                    .fromClipData(context, store.getClip(context.getPackageName()));
            } else if (methodName.equals("SetClipboardDataOriginalToEx")) {
                // Nothing is stored for this call; with bit 0 clear it is swallowed and answers
                // true.
                if ((hookFlags & 1) == 0) {
                    return retObject;
                }
            } else if (methodName.equals("SetClipboardDataWithoutSendingOrginalClipboard")) {
                // Handled like SetClipboardData: stored locally first, then forwarded only when
                // bit 0 is set.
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
                    // Reports presence only, 1 or 0, from the local store and not from the real
                    // service.
                    return 1;
                }
                return 0;
            } else if (methodName.equals("addClip")) {
                if ((hookFlags & 1) == 0) {
                    // With bit 0 clear the store rewrites the clip before the real service sees
                    // it, and a null rewrite returns true without any call. With bit 0 set this
                    // branch is skipped and the untouched args reach the final forward.
                    ClipData data = store.transformClip((ClipData)args[0]);
                    return null != data
                        ? IClipboardService.IClipboardServiceA.addClip
                            .call(service.getOriginal(), data, args[1])
                        : retObject;
                }
            }
            // Reached by unmatched names and by write branches whose bit 0 is set; args are passed
            // exactly as received.
            return method.invoke(service.getOriginal(), args);
        } catch (Throwable t) {
            // Any Throwable, including what the reflective call raises, is rethrown as is rather
            // than wrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * 不经包装地重新抛出受检异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is what gets thrown. T is inferred as
        // an unchecked type at the call site, so callers need not declare checked exceptions, and
        // the RuntimeException return type lets them write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
