/*
 * Returns each byte unchanged, so any sequence passed through it stays the same.
 */
package unnamed;

/** The byte step behind XorDecoder: the hidden strings are blanked, so it changes nothing. */
public final class ByteTransform {

    public static byte transform(byte b) {
        return b;
    }
}
