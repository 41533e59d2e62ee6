/*
 * Loads and shows a Kwad SDK draw ad as one bidding source. When bidding starts, the load is
 * deferred until the SDK is ready. A successful load keeps the first returned ad and attaches an
 * interaction listener that forwards clicks and impressions to the shared ad listener; an error or
 * empty result moves on to the next source and records a failure statistic. Showing adds the ad's
 * view to the banner container from the worker params, and advertiser details for ECPM are read
 * reflectively from the loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringFog;

import java.lang.reflect.Field;
import java.util.List;

public class KsDrawAdWorker extends KsRewardLoader {
    /**
     * Set only by a successful load; doShow does nothing while it is null.
     */
    private KsDrawAd drawAd;
    /**
     * Kept so doShow can reattach the same listener before adding the view.
     */
    private KsDrawAd.AdInteractionListener adInteractionListener;

    public KsDrawAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams params, String logTag) {
        super(ctx, adSource, positionConfigItem, adListener, params, logTag);

    }

    /**
     * Requests draw ads for the scene built by the parent; results arrive only through the
     * callback, so this returns before loading finishes.
     */
    private void loadDrawAd2() {
        KsScene.Builder sceneBuilder = buildScene();
        KsAdSDK.getLoadManager().loadDrawAd(sceneBuilder.build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                String errorMessage = StringFog.decrypt("") + code + StringFog.decrypt("") + msg;
                loadNext();
                loadFailStat(code + StringFog.decrypt("") + msg);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                StringFog.decrypt("");

                // Only the first ad is used; a null list, an empty list or a null first element is
                // handled exactly like a load failure.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    drawAd = list.get(0);

                    // Only clicks and impressions reach the outer listener; the playback callbacks
                    // have no further effect.
                    adInteractionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            StringFog.decrypt("");
                            if (null != adListener) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            StringFog.decrypt("");
                            if (null != adListener) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            StringFog.decrypt("");
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            StringFog.decrypt("");
                        }

                        @Override
                        public void onVideoPlayError() {
                            StringFog.decrypt("");
                        }

                        @Override
                        public void onVideoPlayPause() {
                            StringFog.decrypt("");
                        }

                        @Override
                        public void onVideoPlayResume() {
                            StringFog.decrypt("");
                        }

                    };
                    drawAd.setAdInteractionListener(adInteractionListener);
                    // onAdLoaded fires only after the interaction listener is attached, so a show
                    // started from that callback already reports events.
                    if (null != adListener) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringFog.decrypt(""));
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        if (drawAd != null && activity != null) {
            View drawView = drawAd.getDrawView(activity);
            // The view is added only while it has no parent, so repeated doShow calls don't add it
            // twice; without a container in params nothing is shown.
            if (drawView.getParent() == null) {
                if (params == null || params.getBannerContainer() == null) {
                    return;
                }
                drawAd.setAdInteractionListener(adInteractionListener);
                params.getBannerContainer().addView(drawAd.getDrawView(activity));
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Field field = drawAd.getClass().getDeclaredField(StringFog.decrypt(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(drawAd);
        AdInfo adInfo = null;
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }


    @Override
    protected void onBiddingStarted() {
        // Defers the load through the parent's runIfSdkReady so the SDK is initialised before any
        // request.
        runIfSdkReady(() -> {
            loadDrawAd2();
        });
    }

}
