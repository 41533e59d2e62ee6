/*
 * Two nulls are equal, a null and a non-null never are; otherwise a.equals(b) decides.
 */
package unnamed;

/**
 * Null-safe equality (WifiConfigHelper compares security types with it).
 */
public class ObjectUtils {
    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
