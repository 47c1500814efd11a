package com.garsadex.sdk.sandbox.service.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.garsadex.sdk.sandbox.SandboxManager;
import com.garsadex.sdk.sandbox.common.clip.vendor.data.ClipDataConverter;
import com.garsadex.sdk.sandbox.hook.callback.MethodHook;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sandbox's hook on the device's vendor clipboard service. The original service
 * is a plain one over the host's ClipboardManager (clip data in the vendor's form is text);
 * getService() is the hooked service that a sandboxed app's clipboard calls reach: each call goes
 * to the enabled hook of its method (or "hook_all"), else to the original.
 */
public class ClipboardServiceHook {

    /** The vendor clipboard service's calls. */
    public interface Service {
        boolean isEnabled();

        boolean setData(int format, Object data);

        boolean SetClipboardData(int format, Object data);

        Object GetClipboardData(int format);

        boolean SetClipboardDataOriginalToEx(int format, Object data);

        boolean SetClipboardDataWithoutSendingOrginalClipboard(int format, Object data);

        int getDataSize();

        void addClip(ClipData clip, String callingPackage);
    }

    private static final ClipboardServiceHook INSTANCE = new ClipboardServiceHook();
    private final Map<String, MethodHook> hooks = new ConcurrentHashMap<>();

    private final Service original = new Service() {
        private ClipboardManager clipboard() {
            return (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        }

        private Context context() {
            return SandboxManager.getContext();
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean setData(int format, Object data) {
            clipboard().setPrimaryClip(ClipDataConverter.toClipData(context(), data));
            return true;
        }

        @Override
        public boolean SetClipboardData(int format, Object data) {
            return setData(format, data);
        }

        @Override
        public Object GetClipboardData(int format) {
            return ClipDataConverter.fromClipData(context(), clipboard().getPrimaryClip());
        }

        @Override
        public boolean SetClipboardDataOriginalToEx(int format, Object data) {
            return setData(format, data);
        }

        @Override
        public boolean SetClipboardDataWithoutSendingOrginalClipboard(int format, Object data) {
            return setData(format, data);
        }

        @Override
        public int getDataSize() {
            return clipboard().hasPrimaryClip() ? 1 : 0;
        }

        @Override
        public void addClip(ClipData clip, String callingPackage) {
            clipboard().setPrimaryClip(clip);
        }
    };

    public static ClipboardServiceHook getInstance() {
        return INSTANCE;
    }

    public void addHook(MethodHook hook) {
        hooks.put(hook.getMethodName(), hook);
    }

    public Object getOriginal() {
        return original;
    }

    public Service getService() {
        return (Service) Proxy.newProxyInstance(Service.class.getClassLoader(), new Class<?>[]{Service.class}, (proxy, method, args) -> {
            MethodHook hook = hooks.containsKey(method.getName()) ? hooks.get(method.getName()) : hooks.get("hook_all");
            if (hook != null && hook.isEnabled()) {
                return hook.invoke(proxy, method, args);
            }
            try {
                return method.invoke(original, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
