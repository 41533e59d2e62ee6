/*
 * Decodes bytes by XOR-ing each one with a repeating key, then passing it through ByteTransform,
 * and returns UTF-8 text.
 */
package unnamed;


import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class XorDecoder {
    public static final ByteTransform decoder = new ByteTransform();

    public static String xorDecode(byte[] data, byte[] key) {
        int len = data.length;
        int keyLen = key.length;
        int idx = 0;

        for (int i = 0; i < len; i++) {
            if (idx >= keyLen) {
                idx = 0;
            }
            // The caller's array is modified in place.
            data[i] ^= key[idx];
            data[i] = ByteTransform.transform(data[i]);
            idx++;
        }

        Charset charset = StandardCharsets.UTF_8;
        String result = new String(data, charset);

        return result;
    }
}
