/*
 * Offers two ways to build a worker. The static create wraps a request in an AdWorkerExt with no
 * worker params, while createWorker takes the scene id, params and listener from an
 * AdRequestConfig.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.IAdListenerExt;
import com.xm.wifi.web.adView.PreLoadAdWorker2;

/** Makes the ad worker for a request config: one PreLoadAdWorker2 per scene. */
public class AdWorkerFactory {
    private static final AdWorkerFactory INSTANCE = new AdWorkerFactory();

    public static AdWorkerFactory getInstance() {
        return INSTANCE;
    }

    public static AdWorkerExt create(Activity activity, SceneAdRequest request, IAdListenerExt listener) {
        return new AdWorkerExt(activity, request, null, listener);
    }

    public PreLoadAdWorker2 createWorker(Activity activity, AdRequestConfig config) {
        // Every call builds a new worker and a new request for the config's scene id; nothing is
        // reused.
        return new PreLoadAdWorker2(activity, new SceneAdRequest(config.getSceneId()), config.getWorkerParams(), config.getListener());
    }
}
