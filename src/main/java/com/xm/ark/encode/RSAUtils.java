/*
 * Decrypts Base64 RSA ciphertext with a Base64 PKCS#8 private key. The data is split into
 * modulus-sized blocks, and the decrypted pieces are joined as UTF-8 text.
 */
package com.xm.ark.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA decryption with a private key: both the data and the PKCS#8 key are Base64 text.
 */
public class RSAUtils {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Decrypts Base64 data block by block (a block is the key's modulus size) into UTF-8 text.
     * A key or data that cannot be read throws IllegalArgumentException.
     */
    public static String decryptByPrivate(String data, String privateKey) {
        try {
            byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Block length in bytes comes from the key's modulus. For example, a 2048-bit key
            // gives 256, so 512 bytes of data are decrypted as two blocks at offsets 0 and 256.
            int blockSize = ((java.security.interfaces.RSAKey) key).getModulus().bitLength() / 8;
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int offset = 0; offset < encrypted.length; offset += blockSize) {
                // doFinal resets the cipher after each block, so the same initialized cipher is
                // reused for the next one.
                out.write(cipher.doFinal(encrypted, offset, Math.min(blockSize, encrypted.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as a bad key, padding or block, is wrapped, and no partial text is
            // returned.
            throw new IllegalArgumentException(e);
        }
    }
}
