/*
 * Immutable event holding an int kind and a String payload, both set once and read through
 * getters.
 */
package unnamed;

/**
 * EventBus event: the user identity changed (what = 1, data = the new identity).
 */
public class UserIdEvent {

    private final int what;
    private final String data;

    public UserIdEvent(int what, String data) {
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
