/*
 * Single shared helper for emptiness checks and null-to-empty string conversion.
 */
package com.syneren.librarybase.util;

import com.blankj.utilcode.util.ObjectUtils;

/**
 * 判空：null、空字符串、空集合、空数组都算空
 */
public final class EmptyUtil {
    private static final EmptyUtil INSTANCE = new EmptyUtil();

    private EmptyUtil() {
    }

    public static EmptyUtil getInstance() {
        return INSTANCE;
    }

    public boolean isEmpty(Object object) {
        // Delegates to the utility library's ObjectUtils.isEmpty.
        return ObjectUtils.isEmpty(object);
    }

    //null 换成空字符串
    public String orEmpty(String value) {
        // For example null gives "", while "abc" is returned unchanged.
        return value == null ? "" : value;
    }
}
