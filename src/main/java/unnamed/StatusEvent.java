/*
 * Immutable carrier of one int status code, set once at construction.
 */
package unnamed;

/**
 * EventBus event of a channel report: 1 started, 2 succeeded, 3 failed.
 */
public class StatusEvent {

    public final int status;

    public StatusEvent(int status) {
        this.status = status;
    }
}
