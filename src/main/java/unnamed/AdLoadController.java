/*
 * Contract for loading an ad through an AdLoader, reporting an ad type, and delivering an ad id
 * through a LoadCallback.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

public interface AdLoadController {
    void loadAd(AdLoader adLoader, LoadCallback callback);
    int getAdType();
    void setResultCallback(LoadCallback callback);
    interface LoadCallback {
        void onResult(String adId);
    }
}
