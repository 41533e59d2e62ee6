/*
 * Process-wide entry point that hands an HttpResult and its callback to a RequestExecutor. The
 * holder class creates the singleton lazily. The default executor is built once from the stored
 * Application and then cached, so init must come before the first call that uses it.
 */
package com.obraren.tool.network.core;

import android.app.Application;

import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.VolleyRequestExecutor;

import unnamed.HttpResult;
import unnamed.NetResponse;

public class NetworkManager {
    private RequestExecutor executor;
    private Application application;

    private static class Holder {
        private static final NetworkManager instance = new NetworkManager();
    }

    private NetworkManager() {

    }

    public static NetworkManager getInstance() {
        return Holder.instance;
    }

    private RequestExecutor getExecutor() {
        if (null == executor) {
            this.executor = new VolleyRequestExecutor(application);
        }
        return executor;
    }

    /**
     * A null executor selects the cached Volley one, and the returned value is whatever the chosen
     * executor returns.
     */
    public <T> NetResponse executeWith(RequestExecutor executor, HttpResult request, IResponse<T> response) {
        if (null == executor) {
            executor = getExecutor();
        }
        return executor.execute(request, response);
    }

    public <T> NetResponse executeDefault(HttpResult request, IResponse<T> response) {
        return executeWith(null, request, response);
    }

    /**
     * Must run before the first default request, or the cached queue is built from a null
     * Application.
     */
    public void init(Application application) {
        this.application = application;
    }
}
