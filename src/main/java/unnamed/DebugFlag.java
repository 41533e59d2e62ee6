/*
 * A plain static field that any code can read or write; it is false by default.
 */
package unnamed;

/**
 * Whether the SDK runs in debug mode; set from SceneAdParams when the core modules start.
 */
public final class DebugFlag {

    public static boolean enabled;

    private DebugFlag() {
    }
}
