/*
 * decrypt uses the UTF-8 bytes of the text stored under the given setting as the AES key,
 * Base64-decodes the input and returns the plaintext as UTF-8. Each call makes its own Cipher, so
 * the shared CIPHER holds no state.
 */
package com.syneren.librarybase.crypto;

import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 网页传来的加密数据的解密：每段是 Base64 的 AES（ECB，PKCS5 填充）密文；KEY 是保存密钥的设置名，
 * 密钥本身由设置给出，代码中不写
 */
public final class CryptoKeys {
    public static final String KEY = "FACE_VERIFY_KEY";
    public static final AesCipher CIPHER = new AesCipher();

    private CryptoKeys() {
    }

    public static final class AesCipher {
        private AesCipher() {
        }

        public String decrypt(String keySetting, String encrypted) throws Exception {
            byte[] key = SPUtils.getInstance().getString(keySetting).getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES takes only 16, 24 or 32 key bytes; any other length makes init throw.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
        }
    }
}
