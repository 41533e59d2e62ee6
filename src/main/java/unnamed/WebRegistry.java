/*
 * Eager singleton with two settable slots, a name-and-class pair for a JS bridge and a close
 * listener. Both slots start null, and the last value set wins.
 */
package unnamed;

import android.util.Pair;

/**
 * What the app registers for the SDK's web screen: an extra JS bridge (its name in the page and its
 * class, built with (Context, WebView, IBaseWebViewContainer)) and a hook told when the screen closes.
 */
public final class WebRegistry {

    private static final WebRegistry INSTANCE = new WebRegistry();

    /**
     * Replaced as a whole pair by setWebInterface and null until the first call, so readers must
     * check for null.
     */
    private Pair<String, Class<?>> webInterface;
    private CloseListener closeListener;

    private WebRegistry() {
    }

    public static WebRegistry getInstance() {
        return INSTANCE;
    }

    public Pair<String, Class<?>> getWebInterface() {
        return webInterface;
    }

    public void setWebInterface(String name, Class<?> interfaceClass) {
        this.webInterface = new Pair<>(name, interfaceClass);
    }

    public CloseListener getCloseListener() {
        return closeListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }
}
