/*
 * Declares a single callback that receives an int code for why a cache flush began.
 */
package unnamed;

/**
 * Told by StatEventHandler when a flush of the stat cache starts, with its reason code.
 */
public interface StatFlushCallback {
    void onFlush(int reason);
}
