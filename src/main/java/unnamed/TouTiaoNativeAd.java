/*
 * Fetches one ByteDance (Pangle) native ad within a bidding flow and exposes it for rendering and
 * advertiser lookup. The same AdSlot construction serves both the bidding token request and the
 * actual load, and it attaches bidAdm when one is present. On a successful load the first ad is
 * kept, its media extra info becomes the request ids, and it is wrapped in TouTiaoNativeAdData
 * before adListener is told; errors and empty results call loadNext and record a failure stat.
 * destroy releases the held ad before base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.TouTiaoNativeAdData;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TouTiaoNativeAd extends BiddingAdLoader {

    private TTNativeAd ttNativeAd;

    public TouTiaoNativeAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String jsonStr) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, jsonStr);
    }

    @Override
    public void destroy() {
        if (ttNativeAd != null) {
            // The SDK ad is released before base-class cleanup; it is null if nothing loaded.
            ttNativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return getAdvertiserJson();
    }

    @Override
    protected void onBiddingStarted() {
        // The slot is rebuilt here so it carries whatever bidAdm holds when bidding starts.
        AdSlot adSlot = buildAdSlot2();
        createAdNative2().loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // Here the next loader is started before the failure stat is recorded.
                loadNext();
                loadFailStat(code + StringLookup.lookup("") + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    // Only the first ad is kept, matching the ad count of 1 requested in the slot.
                    ttNativeAd = ads.get(0);
                    setRequestIds(ttNativeAd.getMediaExtraInfo());
                    nativeAdData = new TouTiaoNativeAdData(ttNativeAd, adListener, TouTiaoNativeAd.this);
                    String logStr2 = AD_LOG_TAG + StringLookup.lookup("");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringLookup.lookup(""));
                }
            }
        });
    }

    @Override
    protected String getBiddingToken2() {
        AdSlot adSlot = buildAdSlot2();
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, false, 1);
    }

    private AdSlot buildAdSlot2() {
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1);
        // With no bid payload the slot is a plain request; otherwise the bid is attached to it.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Runs after the fixed settings and the bid, just before the slot is built.
        configureAdSlotBuilder(builder);

        return builder.build();

    }

    protected JSONObject getAdvertiserJson() throws Throwable {
        // getDeclaredField does not search inherited fields, so the lookup goes directly to the
        // ad's superclass.
        Field ttNativeAdField = ttNativeAd.getClass().getSuperclass().getDeclaredField(StringLookup.lookup(""));
        ttNativeAdField.setAccessible(true);
        Object ttNativeAdObject = ttNativeAdField.get(ttNativeAd);
        // A no-argument method on the inner object is invoked and its result cast to JSONObject,
        // so a different return type throws.
        Method jsonObjectMethod = ttNativeAdObject.getClass().getDeclaredMethod(StringLookup.lookup(""));
        return (JSONObject) jsonObjectMethod.invoke(ttNativeAdObject);
    }
}
