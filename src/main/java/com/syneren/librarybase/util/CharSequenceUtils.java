/*
 * Null-safe emptiness check for any CharSequence: true for null or zero length.
 */
package com.syneren.librarybase.util;

/**
 * CharSequence 工具类
 */
public final class CharSequenceUtils {
    /**
     * CharSequence 是否为空
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

}
