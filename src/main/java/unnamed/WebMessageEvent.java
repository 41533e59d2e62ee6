/*
 * Immutable event pairing an int code with a KeyValuePair, both fixed at construction and exposed
 * through getters.
 */
package unnamed;

/**
 * EventBus event: a message for the open web pages (what, and a key/value pair).
 */
public class WebMessageEvent {

    private final int what;
    private final KeyValuePair data;

    public WebMessageEvent(int what, KeyValuePair data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public KeyValuePair getData() {
        return data;
    }
}
