/*
 * Lifecycle hooks with empty defaults, so an implementer overrides only the ones it needs.
 */
package unnamed;

/**
 * A presenter that its screen drives through the screen's lifecycle.
 */
public interface TabPresenterContract {
    default void destroy() {
    }

    default void pause() {
    }

    default void resume() {
    }
}
