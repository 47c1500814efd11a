/*
 * Turns a string into its SHA-256 digest as lowercase hex.
 */
package com.syneren.librarybase.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具类：SHA-256，小写十六进制
 */
public final class DigestUtil {

    private DigestUtil() {
    }

    public static String digest(String source) {
        try {
            // Encoding as UTF-8 makes the digest independent of the device's default charset.
            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xFF turns a signed byte into 0–255, so -1 prints as "ff"; two
                // digits per byte give a 64-character result for the 32-byte digest.
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
