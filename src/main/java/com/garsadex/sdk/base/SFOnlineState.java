/*
 * Online states with fixed ints 0 and 1. valueOfInt finds the state for an int by scanning
 * values() and throws IllegalArgumentException for any other value; for example, 2 throws.
 */
package com.garsadex.sdk.base;

/**
 * 上线状态，整数值与 native 层一致
 */
public enum SFOnlineState {
    ONLINE_STATE_OFFLINE(0),
    ONLINE_STATE_ONLINE(1);

    private final int mValue;

    SFOnlineState(int value) {
        mValue = value;
    }

    public int intValue() {
        return mValue;
    }

    public static SFOnlineState valueOfInt(int value) {
        for (SFOnlineState state : values()) {
            if (state.mValue == value) {
                return state;
            }
        }
        throw new IllegalArgumentException("SFOnlineState valueOfInt failed, invalid value = " + value);
    }
}
