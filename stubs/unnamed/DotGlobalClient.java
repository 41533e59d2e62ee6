// Stand-in for the external "dot" analytics client (DotGlobalClient, an outside analytics SDK that no
// registry serves; its report server is not rebuilt): trackEvent takes the event and sends nothing.
package unnamed;

public final class DotGlobalClient {

    private static final DotGlobalClient INSTANCE = new DotGlobalClient();

    private DotGlobalClient() {
    }

    public static DotGlobalClient getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String event, String action, String deviceId) {
    }
}
