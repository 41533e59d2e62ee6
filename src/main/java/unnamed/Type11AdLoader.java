/*
 * Ad loader for ad type 11 that only forwards its constructor arguments to InterstitialAdWrapper,
 * so it inherits all of that class's loading and display behaviour unchanged.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/** Baidu interstitial (ad type 11): the express interstitial of ad type 10. */
public class Type11AdLoader extends InterstitialAdWrapper {

    public Type11AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
            IAdListener listener, AdWorkerParams params, String positionId) {
        super(context, source, item, listener, params, positionId);
    }
}
