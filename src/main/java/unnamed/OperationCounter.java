/*
 * A single eager instance holds an AtomicLong, so concurrent callers each get a distinct value.
 * The first call returns 1, the next 2, and a new process starts again at 1.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the config requests of this process; the count goes with each request so that the
 * server can tell a first request from a repeated one.
 */
public class OperationCounter {

    private static final OperationCounter INSTANCE = new OperationCounter();

    private final AtomicLong count = new AtomicLong();

    public static OperationCounter getInstance() {
        return INSTANCE;
    }

    /** Counts one more request and hands back the count. */
    public long getOperationCount() {
        return count.incrementAndGet();
    }
}
