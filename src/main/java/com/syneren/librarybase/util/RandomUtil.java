/*
 * Generates random alphanumeric strings from a cryptographic random source held by the single
 * instance.
 */
package com.syneren.librarybase.util;

import java.security.SecureRandom;

/**
 * 随机字符串工具类
 */
public final class RandomUtil {
    /**
     * 62 characters: 26 upper-case letters, 26 lower-case letters and 10 digits.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final RandomUtil INSTANCE = new RandomUtil();
    private final SecureRandom random = new SecureRandom();

    private RandomUtil() {
    }

    public static RandomUtil getInstance() {
        return INSTANCE;
    }

    //由字母和数字组成的 length 位随机串
    public String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62, so a length of 8 gives 62^8 possible
            // strings; a length of 0 gives "", and a negative length throws from the StringBuilder
            // constructor.
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
