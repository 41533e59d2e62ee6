package unnamed;

import android.os.Build;

import java.util.HashMap;

public class HttpResult {
    private final int code;
    private final String message;
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> extras;

    public HttpResult(int code, String message, HashMap<String, String> headers, HashMap<String, Object> extras) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.extras = extras;
    }

    public HashMap<String, Object> getExtras() {
        HashMap<String, Object> extras = this.extras;
        return extras;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = this.headers;
        return headers;
    }

    public int getCode() {
        int code = this.code;
        return code;
    }

    public String getMessage() {
        String message = this.message;
        return message;
    }
}
