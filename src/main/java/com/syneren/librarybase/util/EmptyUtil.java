package com.syneren.librarybase.util;

import com.blankj.utilcode.util.ObjectUtils;

/**
 * Emptiness checks: null, an empty text, collection, map or array is empty.
 */
public class EmptyUtil {
    private static final EmptyUtil INSTANCE = new EmptyUtil();

    public static EmptyUtil getInstance() {
        return INSTANCE;
    }

    public boolean isEmpty(Object object) {
        return ObjectUtils.isEmpty(object);
    }

    public String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
