/*
 * Abstract base whose subclasses supply a Throwable through getThrowable; only subclasses can be
 * created.
 */
package unnamed;

/**
 * Supplies a throwable.
 */
public abstract class ThrowableProvider {

    protected ThrowableProvider() {
    }

    protected abstract Throwable getThrowable();
}
