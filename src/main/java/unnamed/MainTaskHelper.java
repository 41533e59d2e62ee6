/*
 * A volatile flag that init sets and nothing clears; any thread reads it through isInitialized.
 */
package unnamed;

/**
 * Marks the main screen's tasks started (once per process).
 */
public class MainTaskHelper {
    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
