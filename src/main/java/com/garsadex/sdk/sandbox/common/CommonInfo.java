/*
 * Empty type that HostCallback.getCommonInfo hands to the sandbox.
 */
package com.garsadex.sdk.sandbox.common;

public class CommonInfo {
}
