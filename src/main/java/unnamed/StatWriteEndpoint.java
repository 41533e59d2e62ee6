/*
 * Declares a one-method sink that takes a finished JSON report and sends it as a request.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Where a batch of cached statistics events is sent (the stat cache's network controller).
 */
public interface StatWriteEndpoint {
    void sendRequest(JSONObject json);
}
