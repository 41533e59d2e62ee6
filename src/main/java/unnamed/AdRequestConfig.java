/*
 * Holds the listener, scene identifiers, scene request and worker parameters for one ad request,
 * assembled through the nested builder. Callers chain Builder setters and then call build, which
 * copies every builder field into a fresh config; any field never set stays null.
 */
package unnamed;

import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

public class AdRequestConfig {
    private IAdListener listener;
    private String sceneName;
    private String sourceName;
    private String sceneId;
    private SceneAdRequest sceneRequest;
    private AdWorkerParams workerParams;

    public String getSceneId() {
        return sceneId;
    }

    public AdWorkerParams getWorkerParams() {
        return workerParams;
    }

    public IAdListener getListener() {
        return listener;
    }

    public SceneAdRequest getSceneRequest() {
        return sceneRequest;
    }


    /**
     * Builder fields mirror the outer class one for one, and build may be called more than once:
     * each call yields a separate config holding the same references.
     */
    public static final class Builder {
        private IAdListener listener;
        private String sceneName;
        private String sourceName;
        private String sceneId;
        private SceneAdRequest sceneRequest;
        private AdWorkerParams workerParams;

        public Builder() {
        }

        public Builder setListener(IAdListener val) {
            listener = val;
            return this;
        }


        public Builder setWorkerParams(AdWorkerParams val) {
            workerParams = val;
            return this;
        }

        public AdRequestConfig build() {
            AdRequestConfig adRequestConfig = new AdRequestConfig();
            adRequestConfig.sceneId = sceneId;
            adRequestConfig.workerParams = workerParams;
            adRequestConfig.sceneRequest = sceneRequest;
            adRequestConfig.listener = listener;
            adRequestConfig.sceneName = sceneName;
            adRequestConfig.sourceName = sourceName;
            return adRequestConfig;
        }

        /**
         * Like the other setters it returns the builder so calls can be chained, for example new
         * Builder().setSceneId(id).setListener(l).build().
         */
        public Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }
    }
}
