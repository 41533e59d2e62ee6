/*
 * Turns an encoded string back into text: decode Base64-decodes it through Base64Codec with flag
 * 2, runs the bytes through XorCipher.transform, and builds a UTF-8 String, while lookup simply
 * delegates to decode.
 */
package com.obraren.step_obraren;

import java.io.UnsupportedEncodingException;

import unnamed.Base64Codec;
import unnamed.XorCipher;

public final class StringDecoder {

    public final static XorCipher decoder;

    static {
        decoder = new XorCipher();
    }

    public static String decode(String str) {
        try {
            return new String(XorCipher.transform(Base64Codec.decode(str, 2), ""), "UTF-8");
        }catch (UnsupportedEncodingException e) {
            // Reached only if the runtime rejects the UTF-8 charset name; the same bytes are then
            // read with the platform default charset.
            return new String(XorCipher.transform(Base64Codec.decode(str, 2), ""));
        }
    }

    public static String lookup(String str) {
        return decode(str);
    }
}
