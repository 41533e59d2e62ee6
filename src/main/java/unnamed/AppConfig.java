/*
 * Every getter returns a constant and reads no state, so the answers never change during a run and
 * need no setup.
 */
package unnamed;

/**
 * Debug overrides of the hosts and the global channel config; none is set, so each answers "".
 */
public class AppConfig {
    public static String getBaseUrlOverride() {
        return "";
    }

    public static String getHostOverride() {
        return "";
    }

    public static String getApiHostOverride() {
        return "";
    }

    public static String readChannelName() {
        return "";
    }

    public static String readChannelId() {
        return "";
    }
}
