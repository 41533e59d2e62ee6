/*
 * Collects an HTTP method code, a URL and optional parameters through chained calls. It then packs
 * them into an HttpResult and passes it to the NetworkManager singleton, with either a given
 * RequestExecutor or the default one.
 */
package unnamed;

import com.obraren.tool.network.core.NetworkManager;
import com.obraren.tool.network.core.RequestExecutor;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

public class HttpRequestBuilder implements ResultLookup, RequestBuilder {

    /**
     * Holds 1 for get and 2 for post, and stays 0 if execute is called before either.
     */
    private int method;
    private String url;
    private HashMap<String,String> headers;
    private HashMap<String,Object> objectParams;

    private void setRequest(int method, String url){
        this.method = method;
        this.url = url;
    }
    @Override
    public RequestBuilder get(String url) {
        setRequest(1, url);
        return this;
    }

    @Override
    public <T> NetResponse execute(RequestExecutor executor, IResponse<T> callback) {

        HttpResult httpResult = new HttpResult(method,url, headers,objectParams);

        return NetworkManager.getInstance().executeWith(executor, httpResult, callback);
    }

    @Override
    public <T> NetResponse execute(IResponse<T> callback) {
        HttpResult httpResult = new HttpResult(method,url, headers,objectParams);
        return NetworkManager.getInstance().executeDefault(httpResult, callback);
    }

    @Override
    public RequestBuilder addParam(String key, Object value) {
        // The map is created on the first addParam, so with no params HttpResult receives null. A
        // repeated key overwrites its earlier value.
        if (null == objectParams) {
            objectParams = new HashMap<>();
        }
        objectParams.put(key, value);
        return this;
    }

    @Override
    public RequestBuilder post(String url) {
        setRequest(2, url);
        return this;
    }
}
