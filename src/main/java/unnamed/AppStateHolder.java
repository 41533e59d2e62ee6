/*
 * The flag starts false and is volatile, so a value set on one thread is seen on the others.
 * shouldSkip and shouldReport always return opposite answers.
 */
package unnamed;

/**
 * Whether an activity of the app has started since the process began: the delayed device report
 * is skipped for a process that never showed a screen.
 */
public class AppStateHolder {
    private static volatile boolean active;

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean shouldSkip() {
        return !active;
    }

    public static boolean shouldReport() {
        return active;
    }
}
