/*
 * Loads one Kuaishou native ad and exposes it for showing and for reading its advertiser data.
 * Bidding start hands loadNativeAd2 to runIfSdkReady. A usable result keeps the first ad, wraps it
 * with the listener in a KsNativeAdData and reports the load. An error or an empty result calls
 * loadNext and loadFailStat instead. doShow and getAdvertisersInformation rely on that earlier
 * load, and the reflective read needs ksNativeAd to be set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.KsNativeAdData;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Description: 快手信息流加载器
 */
public class KsNativeAdWorker extends KsRewardLoader {

    /**
     * Assigned only in onNativeAdLoad and null until then, so getAdvertisersInformation throws a
     * NullPointerException if called before a load succeeds.
     */
    private KsNativeAd ksNativeAd;

    public KsNativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
    }


    @Override
    protected void onBiddingStarted() {
        runIfSdkReady(this::loadNativeAd2);
    }

    private void loadNativeAd2() {
        KsAdSDK.getLoadManager().loadNativeAd(buildScene().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                StringLookup.decode("");
                // loadNext runs before the failure is recorded, and the recorded text joins the
                // numeric code and the message into one string.
                loadNext();
                loadFailStat(code + StringLookup.decode("") + msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // Only the first ad is used; a null list, an empty list or a null first element
                // all take the failure branch.
                if (list != null && !list.isEmpty() && list.get(0) != null) {
                    ksNativeAd = list.get(0);
                    KsNativeAd ksAd = ksNativeAd;
                    IAdListener adListener = KsNativeAdWorker.this.adListener;
                    // nativeAdData is assigned before onAdLoaded fires, and it is built even when
                    // adListener is null.
                    nativeAdData = new KsNativeAdData(ksAd, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                } else {
                    loadNext();
                    loadFailStat(StringLookup.decode(""));
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeView();
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The field name comes from StringLookup. A missing field throws NoSuchFieldException, and
        // a value of another type throws ClassCastException on the cast; throws Throwable lets
        // both reach the caller.
        Field adInfoField = ksNativeAd.getClass().getDeclaredField(StringLookup.decode(""));
        adInfoField.setAccessible(true);
        return (AdInfo) adInfoField.get(ksNativeAd);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

}
