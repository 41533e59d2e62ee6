/*
 * visible is true on entering the foreground, false on leaving.
 */
package unnamed;

/**
 * Told when the app's process comes to the foreground or goes to the background.
 */
public interface ProcessLifecycleListener {

    void onVisibilityChanged(boolean visible);
}
