/*
 * Implementations override onResult; onInit forwards to it unchanged, so both names reach the same
 * code.
 */
package unnamed;

/**
 * Told once the ShuMeng device id (cdid) query has answered: whether the id is usable, and the id.
 */
public interface ShuMengInitListener {

    void onResult(boolean valid, String cdid);

    /** The same answer under the name the Kotlin start-up code uses. */
    default void onInit(boolean valid, String cdid) {
        onResult(valid, cdid);
    }
}
