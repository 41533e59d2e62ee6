package unnamed;

public interface StatusCallback {

    /**
     * Is called when the process is finished
     */
    void onFinished();
}
