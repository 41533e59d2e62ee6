/*
 * Keeps one shared controller that fetches the float window A/B config, caches the first non-null
 * answer and judges a config with shouldHide and shouldShow. Once cached, loadConfig answers at
 * once on the calling thread without a request.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.obraren.tool.network.HttpClient;
import com.obraren.tool.network.NetworkParams;
import com.obraren.tool.network.response.IResponse;

import java.util.function.Consumer;

/**
 * Loads the float window's A/B config (once, then from memory) and decides whether it shows.
 */
public class FloatWindowController {
    static final String CONFIG_PATH = "api/ab/floatwindow";
    private static final FloatWindowController INSTANCE = new FloatWindowController();

    private Context context;
    private FloatWindowABBean config;

    public static FloatWindowController getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only a non-null answer is reused: a success with a null body passes null to the callback and
     * the next call asks the server again.
     */
    public void loadConfig(Consumer<FloatWindowABBean> callback) {
        if (config != null) {
            callback.accept(config);
            return;
        }
        HttpClient.get(NetworkParams.getFullUrl(CONFIG_PATH)).execute(new IResponse<FloatWindowABBean>() {
            @Override
            public void onSuccess(FloatWindowABBean data) {
                config = data;
                callback.accept(data);
            }

            // On failure the callback is not called and nothing is cached, so a later call sends a
            // new request.
            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    public boolean shouldHide(FloatWindowABBean bean) {
        return bean == null || !bean.isOpen();
    }

    /**
     * A config that is open with times 0 is neither hidden nor shown, since shouldHide and
     * shouldShow both return false for it.
     */
    public boolean shouldShow(FloatWindowABBean bean) {
        return !shouldHide(bean) && bean.getTimes() > 0;
    }
}
