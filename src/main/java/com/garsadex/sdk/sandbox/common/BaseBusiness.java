/*
 * Abstract base; ClipBusinessInstaller calls hook on whichever business it picks.
 */
package com.garsadex.sdk.sandbox.common;

/**
 * A sandbox business: hook() puts it on the service it intercepts.
 */
public abstract class BaseBusiness {
    public abstract void hook();
}
