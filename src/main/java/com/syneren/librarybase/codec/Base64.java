/*
 * A non-instantiable wrapper that passes input and flags straight to android.util.Base64.decode,
 * which throws IllegalArgumentException on bad padding.
 */
package com.syneren.librarybase.codec;

/**
 * Base64 解码（标准字母表）
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * @param input base64 字节，可含换行
     * @param flags android.util.Base64 的标志位，0 为默认
     */
    public static byte[] decode(byte[] input, int flags) {
        return android.util.Base64.decode(input, flags);
    }
}
