/*
 * Contract for a handler of a hooked service method: the method name it binds to, an on/off switch
 * and the call that takes the method's place.
 */
package com.garsadex.sdk.sandbox.hook.callback;

import java.lang.reflect.Method;

/**
 * Takes the calls of a hooked service's method (getMethodName(); "hook_all" for every method)
 * while it is enabled.
 */
public interface MethodHook {
    boolean isEnabled();

    Object invoke(Object thisObject, Method method, Object... args);

    String getMethodName();
}
