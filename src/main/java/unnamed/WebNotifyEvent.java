/*
 * Immutable event pairing an int code with a String payload, both fixed at construction and
 * exposed through getters.
 */
package unnamed;

/**
 * EventBus event: a notification for the open web pages (what, and a JSON string).
 */
public class WebNotifyEvent {

    private final int what;
    private final String data;

    public WebNotifyEvent(int what, String data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public String getData() {
        return data;
    }
}
