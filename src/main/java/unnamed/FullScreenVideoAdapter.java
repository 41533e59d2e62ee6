/*
 * Adapts the KsAdSDK full-screen video ad to the KsRewardLoader flow: when bidding starts it
 * requests one ad, keeps the first result in a field, and later shows it in an Activity with a
 * listener that relays playback events to adListener. Load errors or empty results pass on to
 * loadNext and record a failure stat. doShow and getAdvertisersInformation both work on the stored
 * ad, so they need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手全屏视频广告
 */
public class FullScreenVideoAdapter extends KsRewardLoader {


    /**
     * Holds the first ad from the latest successful load and is null until then.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdapter(Context ctx, AdSource next, PositionConfigBean.PositionConfigItem positionConfigItem,
                                  IAdListener adListener, AdWorkerParams adWorkerParams, String adn) {
        super(ctx, next, positionConfigItem, adListener, adWorkerParams, adn);
    }

    @Override
    protected void onBiddingStarted() {
        // The request goes through runIfSdkReady instead of running directly, so that inherited
        // method decides when it runs.
        runIfSdkReady(() -> requestFullScreenAd());
    }

    private void requestFullScreenAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                String message = StringLookup.decode("") + code + StringLookup.decode("") + msg;

                // A load error hands the slot to the next source via loadNext and records the code
                // and message as a load failure.
                loadNext();
                loadFailStat(code + StringLookup.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                StringLookup.decode("");
                // Only the first ad is used. A null or empty list, or a null first element, is
                // handled like an error and goes to loadNext.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    if(adListener!= null){
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringLookup.decode(""));
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }
        });
    }


    @Override
    protected void doShow(Activity activity) {


        // Nothing is shown, and no listener is called, if no ad was loaded, the ad is no longer
        // enabled, or no Activity is given.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
            if (activity != null) {
                KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder()
                                /*是否横屏*/
                        .showLandscape(false)
                        .build();
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {

                        StringLookup.decode("");

                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onPageDismiss() {

                        StringLookup.decode("");
                        if (adListener != null) {


                            // Dismissing the page always reports reward completion and then close,
                            // whether the video was played to the end or skipped.
                            adListener.onRewardFinish();

                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        String message = StringLookup.decode("") + i + StringLookup.decode("") + i1;
                    }

                    @Override
                    public void onVideoPlayStart() {
                        StringLookup.decode("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                    }

                    @Override
                    public void onVideoPlayEnd() {
                        StringLookup.decode("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                        StringLookup.decode("");
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }

                    }
                });
                fullScreenVideoAd.showFullScreenVideoAd(activity, ksVideoPlayConfig);
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {

        // Reads a private AdInfo field of the loaded ad by reflection. It throws if
        // fullScreenVideoAd is still null or the field is missing, and the Throwable goes to the
        // caller.
        Class aClass = fullScreenVideoAd.getClass();
        Field field = aClass.getDeclaredField(StringLookup.decode(""));
        field.setAccessible(true);
        return (AdInfo) field.get(fullScreenVideoAd);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }
}
