/*
 * Turns Base64 text into a decompressed UTF-8 string, choosing gzip or zlib from the first two
 * bytes. Every decode or inflate failure is reported as JSONException.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONException;

/**
 * 解压服务端下发的签名：Base64 解码后按 gzip（魔数 1f 8b）或 zlib 解压为 UTF-8 文本。
 * 解不开时抛 JSONException，调用方按签名数据错误处理。
 */
public class CompressorUtils {

    public static String decompress(String compressed) throws JSONException {
        // Null or empty input is returned as is, without decoding.
        if (compressed == null || compressed.isEmpty()) {
            return compressed;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(compressed, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new JSONException(e.getMessage());
        }
        // Bytes are masked with 0xff because Java bytes are signed. Without the mask, 0x8b would
        // read as -117 and never match.
        boolean gzip = bytes.length > 1 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b;
        try (InputStream in = gzip ? new GZIPInputStream(new ByteArrayInputStream(bytes))
                : new InflaterInputStream(new ByteArrayInputStream(bytes));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
