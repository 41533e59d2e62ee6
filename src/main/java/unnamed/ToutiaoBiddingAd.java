/*
 * Bidding loader that builds a bidding token from TTAdSdk's ad manager for the slot produced by
 * buildAdSlot. When bidding starts it records a load-failure stat and passes to the next source at
 * once, and doShow shows nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

public class ToutiaoBiddingAd extends BiddingAdLoader {
    public ToutiaoBiddingAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params, String testPositionId) {
        super(context, adSource, positionConfig, adListener, params, testPositionId);
    }

    @Override
    protected void doShow(Activity activity) {
    }

    @Override
    protected void onBiddingStarted() {
        // The stat is logged before loadNext so it is recorded before the next source takes over.
        loadFailStat(StringLookup.decode(""));
        loadNext();
    }

    @Override
    protected String getBiddingToken2() {
        // The flag and the number 2 are passed to getBiddingToken exactly as written here.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 2);
    }
}
