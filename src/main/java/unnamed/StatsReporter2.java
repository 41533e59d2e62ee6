/*
 * Singleton that sends two POST requests through HttpClient. Each request goes to a path joined
 * onto the base URL by NetworkParams.getFullUrl, and the answer goes to the caller's IResponse.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

/**
 * Remote config and status queries of the app backend.
 */
public class StatsReporter2 {
    static final String CONFIG_PATH = "api/config";
    static final String STATUS_PATH = "api/status";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final StatsReporter2 INSTANCE = new StatsReporter2();

    public static StatsReporter2 getInstance() {
        return INSTANCE;
    }

    /** Asks the backend for the config object named {@code key}. */
    public void requestConfig(String key, IResponse<JSONObject> response) {
        // The requested name travels as the request parameter key.
        HttpClient.post(NetworkParams.getFullUrl(CONFIG_PATH)).addParam("key", key).execute(response);
    }

    /** Asks the backend for the device's status flag. */
    public void queryStatus(IResponse<Boolean> response) {
        // No parameters are added, and the caller's response is typed Boolean.
        HttpClient.post(NetworkParams.getFullUrl(STATUS_PATH)).execute(response);
    }
}
