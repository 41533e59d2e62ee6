/*
 * A fluent parameter builder. Its default methods route the typed puts to addParam and send or
 * enqueue to the one-argument execute, so implementations supply only addParam and the two execute
 * methods.
 */
package unnamed;

import com.obraren.tool.network.core.RequestExecutor;
import com.obraren.tool.network.response.IResponse;

/**
 * A request being built: its parameters, then its execution with a result callback.
 */
public interface RequestBuilder {
    RequestBuilder addParam(String key, Object value);

    <T> NetResponse execute(IResponse<T> callback);

    <T> NetResponse execute(RequestExecutor executor, IResponse<T> callback);

    default RequestBuilder putString(String key, String value) {
        return addParam(key, value);
    }

    /**
     * The int is boxed to Integer when passed as Object.
     */
    default RequestBuilder putInt(String key, int value) {
        return addParam(key, value);
    }

    default <T> NetResponse send(IResponse<T> callback) {
        return execute(callback);
    }

    default <T> NetResponse enqueue(IResponse<T> callback) {
        return execute(callback);
    }
}
