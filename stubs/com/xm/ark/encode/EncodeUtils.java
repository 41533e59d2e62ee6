// Stand-in for the SDK vendor's signing/encryption library (com.xm.ark.encode.EncodeUtils), which this project
// does not hold: signatures are SHA-256 hex over the sorted JSON fields; encryption is AESUtils' AES.
package com.xm.ark.encode;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class EncodeUtils {

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String canonical(JSONObject json) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            sb.append(k).append('=').append(json.opt(k)).append('&');
        }
        return sb.toString();
    }

    public static String signFromJson(JSONObject json) {
        return sha256(canonical(json));
    }

    public static String openSignFromJson(JSONObject json) {
        return sha256("open&" + canonical(json));
    }

    public static String signRequestBody(String body) {
        return sha256(body);
    }

    public static String encode(String text) {
        return AESUtils.encrypt(text);
    }

    public static String encryptText(String text) {
        return AESUtils.encrypt(text);
    }

    public static String encryptData(String text) {
        return AESUtils.encrypt(text);
    }

    public static String decryptText(String text) {
        return AESUtils.decrypt(text);
    }
}
