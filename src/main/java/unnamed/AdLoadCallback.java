/*
 * A single-method callback that receives the HdAdData once loading finishes.
 */
package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

/**
 * Told when the interactive ad of a position has loaded.
 */
public interface AdLoadCallback {

    void onAdLoaded(HdAdData data);
}
