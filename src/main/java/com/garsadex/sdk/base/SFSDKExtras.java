/*
 * Enum of SDK extras that declares no constants at all.
 */
package com.garsadex.sdk.base;

public enum SFSDKExtras {
}
