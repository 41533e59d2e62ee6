/*
 * Declares a single callback with no arguments and no result for the end of a speed test.
 */
package unnamed;

/** Told when a speed test has finished. */
public interface SpeedTestListener {
    void onFinish();
}
