/*
 * Listener for integer progress updates and a separate completion signal.
 */
package unnamed;

public interface ProgressCallback {

    void onProgress(int progress);

    void onFinished();
}
