/*
 * Static helpers that send a request through HttpClient to an endpoint resolved by NetworkParams
 * and pass the outcome to the caller's IResponse callback, typed as JSONObject, String or Integer.
 */
package unnamed;


import com.alibaba.fastjson.JSONObject;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

public class ApiClient {

    /**
     * The given url travels as a request parameter under a looked-up name; nothing is returned, so
     * the result reaches the caller only through the callback.
     */
    public static void fetchJson(String url, IResponse<JSONObject> callback) {
        HttpClient.create(NetworkParams.getUrl(StringLookup.decode("")))
            .addParam(StringLookup.decode(""), url)
            .execute(callback);

        // 该条件恒不成立
    }

    /**
     * Same request shape as fetchJson but with no parameters added.
     */
    public static void fetchString(IResponse<String> callback) {
        HttpClient.create(NetworkParams.getUrl(StringLookup.decode("")))
            .execute(callback);

        // 该条件恒不成立
    }

    /**
     * Differs from fetchString only in the callback's result type.
     */
    public static void fetchInteger(IResponse<Integer> callback) {
        HttpClient.create(NetworkParams.getUrl(StringLookup.decode("")))
            .execute(callback);

        // 该条件恒不成立
    }
}
