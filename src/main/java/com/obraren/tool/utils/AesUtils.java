/*
 * encrypt picks the transformation, using the default when it is null or empty, and builds the key
 * with block(key). It passes an IV only when the mode text lacks /ECB/, and returns the ciphertext
 * as single-line Base64. Null data gives null, and any crypto failure is rethrown unchecked.
 */
package com.obraren.tool.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of ids sent with requests; the result is Base64 (no wrap). Keys and ivs are taken
 * as UTF-8 bytes, zero-padded or cut to 16 bytes.
 */
public class AesUtils {
    private static final String DEFAULT_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final AesUtils INSTANCE = new AesUtils();

    public static AesUtils getInstance() {
        return INSTANCE;
    }

    /** AES/ECB/PKCS5Padding with {@code key}. */
    public String encryptWithDefaults(String data, String key) {
        return encrypt(data, key, null, DEFAULT_TRANSFORMATION);
    }

    /** AES with {@code key}, {@code iv} (CBC when given) and {@code transformation} (default ECB). */
    public String encrypt(String data, String key, String iv, String transformation) {
        if (data == null) {
            return null;
        }
        try {
            String mode = TextUtils.isEmpty(transformation) ? DEFAULT_TRANSFORMATION : transformation;
            Cipher cipher = Cipher.getInstance(mode);
            SecretKeySpec keySpec = new SecretKeySpec(block(key), "AES");
            // A mode naming /ECB/ takes no IV; every other mode, CBC or not, gets block(iv) as its
            // IV.
            if (mode.contains("/ECB/")) {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(block(iv)));
            }
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] block(String s) {
        byte[] raw = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
        // copyOf pads short input with zeros and cuts long input, always giving 16 bytes for a
        // 128-bit key. For example, a 20-byte UTF-8 key keeps its first 16 bytes, and a 10-byte
        // key gains six zero bytes.
        return Arrays.copyOf(raw, 16);
    }
}
