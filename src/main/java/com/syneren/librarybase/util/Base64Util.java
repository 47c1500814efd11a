/*
 * Converts between Base64 text and bytes. Decoding goes through the codec class Base64, and
 * decodeToFile writes the decoded bytes to a file through writeBytesToFile. Encoding is done by
 * hand here, using the letters, the digits, '+' and '/'.
 */
package com.syneren.librarybase.util;

import com.syneren.librarybase.codec.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64Util {

    /**
     * Index 64 holds '=', but the encoder's 6-bit masks only reach indices 0 to 63, so padding is
     * written separately at the end of base64Encode.
     */
    private static char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

    /**
     * Reverse lookup of ALPHABET filled by the static block: each character code maps to its 6-bit
     * value, and any code outside the 64 symbols, '=' included, stays -1.
     */
    private static byte[] DECODE_TABLE = new byte[256];

    static {
        // 设置所有默认值
        for (int i = 0; i < 256; i++)
            DECODE_TABLE[i] = -1;
        // 大写字母
        for (int i = 'A'; i <= 'Z'; i++)
            DECODE_TABLE[i] = (byte) (i - 'A');
        // 小写字母
        for (int i = 'a'; i <= 'z'; i++)
            DECODE_TABLE[i] = (byte) (i + 26 - 'a');
        // 数字
        for (int i = '0'; i <= '9'; i++)
            DECODE_TABLE[i] = (byte) (i + 52 - '0');

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    // 将字节数组写入文件
    public static void writeBytesToFile(byte[] buffer, String outFile) throws Exception {
        InputStream in = new ByteArrayInputStream(buffer);

        File file = new File(outFile);

        // Missing parent directories are created first, because FileOutputStream cannot create
        // them.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // createNewFile returns false when the file already exists, and the FileOutputStream
        // opened next truncates it either way.
        file.createNewFile();

        OutputStream out = new FileOutputStream(file);

        int count = -1;
        byte[] bytes = new byte[1024];

        try {
            // count is how many bytes this read filled, so only that prefix of the 1024-byte chunk
            // is written.
            while ((count = in.read(bytes)) != -1) {
                out.write(bytes, 0, count);
                out.flush();
            }
        } finally {
            // Runs even when a write throws, so both streams are released.
            out.close();
            in.close();
        }
    }

    public static byte[] base64Decode(String buffer) throws Exception {
        return Base64.decode(buffer.getBytes(), 0);
    }

    public static void decodeToFile(String outFile, String base64) throws Exception {
        // 把base64后的字符流转换成字节流
        byte[] buffer = base64Decode(base64);
        writeBytesToFile(buffer, outFile);
    }

    public static String base64Encode(byte[] buff) {
        int size = buff.length;
        // Four output characters for each started group of three bytes; for example, 4 bytes give
        // ((4+2)/3)*4 = 8 characters.
        char[] ar = new char[((size + 2) / 3) * 4];
        int a = 0;
        int i = 0;
        while (i < size) {
            byte b0 = buff[i++];
            // Missing trailing bytes are read as 0 so the last group still yields four characters,
            // whose padded positions are overwritten with '=' below.
            byte b1 = (i < size) ? buff[i++] : 0;
            byte b2 = (i < size) ? buff[i++] : 0;

            int mask = 0x3F;
            ar[a++] = ALPHABET[(b0 >> 2) & mask];
            // & 0xFF stops a negative byte from sign-extending before the right shift, and & mask
            // keeps six bits. Example: 'M','a','n' (77,97,110) give indices 19,22,5,46, which is
            // "TWFu".
            ar[a++] = ALPHABET[((b0 << 4) | ((b1 & 0xFF) >> 4)) & mask];
            ar[a++] = ALPHABET[((b1 << 2) | ((b2 & 0xFF) >> 6)) & mask];
            ar[a++] = ALPHABET[b2 & mask];
        }
        // 末尾不足 3 字节时补 '='
        switch (size % 3) {
            // Case 1 falls through into case 2: one leftover byte replaces the last two characters
            // with '=', two leftover bytes replace only the last one. Example: 4 bytes give 4 % 3
            // = 1, so 8 characters ending in "==".
            case 1:
                ar[--a] = '=';
            case 2:
                ar[--a] = '=';
        }
        return new String(ar);
    }

}
