/*
 * Only Exception subclasses are caught, so an Error thrown by the task still propagates.
 */
package unnamed;

/**
 * Runs a task and tells whether it ran without an error (an error is printed, not thrown).
 */
public final class RunnableGuard {

    private RunnableGuard() {
    }

    /**
     * A null runnable throws NullPointerException inside the try, which is printed and returns
     * false.
     */
    public static boolean tryRun(Runnable runnable) {
        try {
            runnable.run();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
