package com.garsadex.sdk.sandbox.base.mirror.clip;

import android.content.ClipData;

import com.garsadex.sdk.sandbox.service.clipboard.ClipboardServiceHook;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the mirror (reflective handle) of the vendor clipboard service's calls.
 */
public class IClipboardService {

    public static class IClipboardServiceA {
        public static final MirrorMethod addClip = new MirrorMethod("addClip", ClipData.class, String.class);
    }

    public static final class MirrorMethod {
        private final Method method;

        MirrorMethod(String name, Class<?>... types) {
            try {
                method = ClipboardServiceHook.Service.class.getMethod(name, types);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        }

        public Object call(Object receiver, Object... args) throws Throwable {
            try {
                return method.invoke(receiver, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
