/*
 * Starts a JsonRequest2 with a null first argument and hands its JSON result to the callback.
 */
package unnamed;

import org.json.JSONObject;

public class AdCinemaRequester {
    public static void requestData(ResultCallback<JSONObject> callback) {
        JsonRequest2 jsonRequest = new JsonRequest2();
        jsonRequest.request(null, callback);
    }
}
