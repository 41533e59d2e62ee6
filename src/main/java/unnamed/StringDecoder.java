package unnamed;

import java.io.UnsupportedEncodingException;

public final class StringDecoder {

    public final static XorCipher decoder;

    static {
        decoder = new XorCipher();
    }

    public static String decode(String str) {
        try {
            return new String(XorCipher.transform(Base64Codec.decode(str, 2), ""), "UTF-8");
        }catch (UnsupportedEncodingException e) {
            return new String(XorCipher.transform(Base64Codec.decode(str, 2), ""));
        }
    }
}
