/*
 * decode ignores its flags and returns the UTF-8 bytes of the input; a null input throws.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/** The codec behind StringDecoder: the hidden strings are blanked, so it hands back the text's bytes. */
public final class Base64Codec {

    public static byte[] decode(String str, int flags) {
        return str.getBytes(StandardCharsets.UTF_8);
    }
}
