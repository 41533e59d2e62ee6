/*
 * An eager singleton whose counter rises by one on each handle call and is never reset. Both
 * methods lock the instance, so counts from several threads add up exactly.
 */
package unnamed;

import com.rn.io.utils.LaunchLogger;

/**
 * Fallback when the launch config cannot be fetched: counts the failures and logs them; the launch
 * goes on with the cached config.
 */
public class ConfigFailureHandler {
    private static final ConfigFailureHandler INSTANCE = new ConfigFailureHandler();
    private int failures;

    public static ConfigFailureHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void handle() {
        failures++;
        LaunchLogger.log("config", "failed " + failures);
    }

    public synchronized int getFailures() {
        return failures;
    }
}
