/*
 * Implementations keep listener registrations; add and remove change that set.
 */
package unnamed;

/**
 * Keeps the listeners told when the app's process comes to the foreground or goes to the background.
 */
public interface ProcessLifecycleRegistry {

    void addListener(ProcessLifecycleListener listener);

    void removeListener(ProcessLifecycleListener listener);
}
