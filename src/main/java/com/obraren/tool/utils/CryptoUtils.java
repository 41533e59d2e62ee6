/*
 * Hashes the UTF-8 bytes of the text and writes each byte as two lower-case hex digits, giving 32
 * characters.
 */
package com.obraren.tool.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest of the request sign: MD5, as lower-case hex.
 */
public class CryptoUtils {
    public static String digest(String content) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff maps negative bytes to 0–255, so a byte of -1 prints as ff
                // rather than as a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
