/*
 * Holds one HTTP request description (an integer method code, a URL, headers and parameters) in
 * final fields set by the constructor. The getters return the same map references that were passed
 * in, so callers can still change the maps' contents.
 */
package unnamed;

import java.util.HashMap;

public class HttpResult {
    private final int method;
    private final String url;
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> params;

    public HttpResult(int method, String url, HashMap<String, String> headers, HashMap<String, Object> params) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.params = params;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }
}
