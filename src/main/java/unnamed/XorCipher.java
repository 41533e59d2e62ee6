/*
 * transform returns the same array it was given, whatever the key.
 */
package unnamed;

/** The cipher behind StringDecoder: the hidden strings are blanked, so it undoes nothing. */
public final class XorCipher {

    public static byte[] transform(byte[] data, String key) {
        return data;
    }
}
